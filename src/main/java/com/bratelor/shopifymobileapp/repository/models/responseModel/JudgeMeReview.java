package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Judge.me review; curated is "spam" for reviews that are not shown.
 */
public final class JudgeMeReview implements Serializable {
    @SerializedName("curated")
    private String curated;
    @SerializedName("rating")
    private int rating;

    public final String getCurated() {
        return this.curated;
    }

    public final int getRating() {
        return this.rating;
    }
}
