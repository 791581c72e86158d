/*
 * One Judge.me review with its reviewer's name; Reviewer is Serializable too, so a review can be
 * written out whole.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Judge.me review; curated is "spam" for reviews that are not shown.
 */
public final class JudgeMeReview implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("reviewer")
    private Reviewer reviewer;
    /**
     * Null when the key is absent, which is distinct from any curated text such as "spam".
     */
    @SerializedName("curated")
    private String curated;
    /**
     * An absent rating reads as 0.
     */
    @SerializedName("rating")
    private int rating;

    public final String getCurated() {
        return this.curated;
    }

    public final int getRating() {
        return this.rating;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Null when the reply has no reviewer object, so check it before calling getName.
     */
    public final Reviewer getReviewer() {
        return this.reviewer;
    }

    public static final class Reviewer implements Serializable {
        @SerializedName("name")
        private String name;

        public final String getName() {
            return this.name;
        }
    }
}
