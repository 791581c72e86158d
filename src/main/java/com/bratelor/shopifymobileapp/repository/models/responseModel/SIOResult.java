/*
 * Wraps one review under the review key. The outer class and Review both implement Serializable,
 * so an entry can be passed around as a single serializable object.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One Stamped.io review entry.
 */
public final class SIOResult implements Serializable {
    @SerializedName("review")
    private Review review;

    public final Review getReview() {
        return this.review;
    }

    public final void setReview(Review review) {
        this.review = review;
    }

    public static final class Review implements Serializable {
        @SerializedName("author")
        private String author;
        @SerializedName("reviewTitle")
        private String reviewTitle;
        @SerializedName("reviewMessage")
        private String reviewMessage;
        /**
         * Kept as the raw string, so any date formatting for display is up to the caller.
         */
        @SerializedName("dateCreated")
        private String dateCreated;
        /**
         * rating and reviewState are primitive ints, so a missing key reads as 0 rather than null,
         * and for reviewState that 0 falls into the unpublished range.
         */
        @SerializedName("rating")
        private int rating;
        /**
         * Zero or below means the review is not published.
         */
        @SerializedName("reviewState")
        private int reviewState;

        public final int getRating() {
            return this.rating;
        }

        public final int getReviewState() {
            return this.reviewState;
        }

        public final void setRating(int rating) {
            this.rating = rating;
        }

        public final void setReviewState(int reviewState) {
            this.reviewState = reviewState;
        }

        public final String getAuthor() {
            return this.author;
        }

        public final String getReviewTitle() {
            return this.reviewTitle;
        }

        public final String getReviewMessage() {
            return this.reviewMessage;
        }

        public final String getDateCreated() {
            return this.dateCreated;
        }
    }
}
