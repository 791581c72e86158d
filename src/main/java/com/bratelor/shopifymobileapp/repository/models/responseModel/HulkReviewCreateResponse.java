/*
 * Maps the reply to a created review: a message string and an errors object. Either is null when
 * its key is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class HulkReviewCreateResponse {
    @SerializedName("errors")
    private Errors errors;
    @SerializedName("message")
    private String message;

    public final Errors getErrors() {
        return this.errors;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * email is a list, so one field can carry several messages. It is null when no email error
     * came back.
     */
    public static final class Errors {
        @SerializedName("email")
        private ArrayList<String> email;

        public final ArrayList<String> getEmail() {
            return this.email;
        }
    }
}
