/*
 * One media item of a review: its source link and kind. It is Serializable because a review's
 * media list is written out with the review.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class HulkReviewsMedia implements Serializable {
    @SerializedName("src")
    private String src;
    @SerializedName("type")
    private String type;

    public final String getSrc() {
        return this.src;
    }

    public final String getType() {
        return this.type;
    }
}
