/*
 * Maps a reviews reply: the review list, the average rating and a meta block with the total count.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class HulkReviewResponse {
    /**
     * Boxed Double, so it reads null when absent.
     */
    @SerializedName("avgRating")
    private Double avgRating;
    @SerializedName("data")
    private ArrayList<HulkReviews> data;
    @SerializedName("meta")
    private ReviewsMeta meta;

    public final Double getAvgRating() {
        return this.avgRating;
    }

    public final ArrayList<HulkReviews> getData() {
        return this.data;
    }

    public final ReviewsMeta getMeta() {
        return this.meta;
    }

    /**
     * total is read separately from data, so it need not equal data.size(). It reads 0 when
     * missing.
     */
    public static final class ReviewsMeta {
        @SerializedName("total")
        private long total;

        public final long getTotal() {
            return this.total;
        }
    }
}
