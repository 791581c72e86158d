/*
 * Gson envelope for a Yotpo product reviews reply, shaped {"response": {"reviews": [...]}}.
 * Callers reach the list through getResponse().getReviews(), and either level is null when its key
 * is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class YotPoReviewForProductModel {
    @SerializedName("response")
    private Response response;

    public final Response getResponse() {
        return this.response;
    }

    public final void setResponse(Response response) {
        this.response = response;
    }

    public static final class Response {
        @SerializedName("reviews")
        private ArrayList<YotPoReview> reviews;

        public final ArrayList<YotPoReview> getReviews() {
            return this.reviews;
        }

        public final void setReviews(ArrayList<YotPoReview> reviews) {
            this.reviews = reviews;
        }
    }
}
