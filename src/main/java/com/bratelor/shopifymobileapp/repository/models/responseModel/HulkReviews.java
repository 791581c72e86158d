/*
 * Holds one review as Gson reads it from the reviews reply, with its custom fields, media and the
 * current customer's helpful vote. Keys missing from the reply leave object fields null and the
 * numbers at 0. The nested Helpfuls and the media items also implement Serializable, since writing
 * a review out reaches every object it holds.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product review. Serializable, as the review list is passed between screens.
 */
public final class HulkReviews implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    /**
     * A missing rating reads as 0, so it cannot be told apart from a rating of zero.
     */
    @SerializedName("rating")
    private int rating;
    @SerializedName("name")
    private String name;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("customFields")
    private ArrayList<HulkReviewCustomField> customFields;
    @SerializedName("helpfuls")
    private Helpfuls helpfuls;
    /**
     * Held as a long; an absent id also reads as 0.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("media")
    private ArrayList<HulkReviewsMedia> media;

    public final Helpfuls getHelpfuls() {
        return this.helpfuls;
    }

    public final long getId() {
        return this.id;
    }

    public final ArrayList<HulkReviewsMedia> getMedia() {
        return this.media;
    }

    /**
     * This is the class's only setter, so the vote is the one part of a parsed review that can be
     * replaced in place.
     */
    public final void setHelpfuls(Helpfuls helpfuls) {
        this.helpfuls = helpfuls;
    }

    /**
     * The customer's own vote: true helpful, false not helpful, null none.
     */
    public static final class Helpfuls implements Serializable {
        @SerializedName("customerResponse")
        private Boolean customerResponse;

        public final Boolean getCustomerResponse() {
            return this.customerResponse;
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBody() {
        return this.body;
    }

    public final int getRating() {
        return this.rating;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final ArrayList<HulkReviewCustomField> getCustomFields() {
        return this.customFields;
    }
}
