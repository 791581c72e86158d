/*
 * One recommended product as LimeSpot returns it, read straight into fields with matching keys;
 * keys the reply lacks leave the string fields null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * A product recommended by LimeSpot; identifier is the Shopify product id.
 */
public final class LimeSpotRecommendationResponse {
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * A double, so an absent price reads as 0.0 and cannot be told apart from a free item; a price
     * such as 19.99 carries binary rounding.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("title")
    private String title;
    @SerializedName("vendor")
    private String vendor;

    public final String getIdentifier() {
        return this.identifier;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVendor() {
        return this.vendor;
    }
}
