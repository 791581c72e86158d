/*
 * Carries the exception and message strings of a JSON reply. Gson fills each from its key, and any
 * key left out of the reply stays null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddWishListModel {
    @SerializedName("exception")
    private String exception;
    @SerializedName("message")
    private String message;

    public final String getException() {
        return this.exception;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setException(String exception) {
        this.exception = exception;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
