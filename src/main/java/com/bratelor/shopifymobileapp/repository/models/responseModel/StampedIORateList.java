/*
 * Gson fills the product's review count, average rating and product id from their JSON keys.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Stamped.io rating summary of one product.
 */
public final class StampedIORateList {
    /**
     * count and rating are primitives, so a missing key gives 0 and 0.0, the same as a product
     * with no reviews; only productId can be null.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("productId")
    private String productId;
    @SerializedName("rating")
    private double rating;

    public final int getCount() {
        return this.count;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final double getRating() {
        return this.rating;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setRating(double rating) {
        this.rating = rating;
    }
}
