/*
 * Maps a product summary with id, title, vendor, prices and an image. price and compareAtPrice
 * stay strings, so callers parse them before comparing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class Product {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("vendor")
    private String vendor;
    @SerializedName("price")
    private String price;
    @SerializedName("compareAtPrice")
    private String compareAtPrice;
    @SerializedName("image")
    private AppSectionSliderImage image;

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVendor() {
        return this.vendor;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getCompareAtPrice() {
        return this.compareAtPrice;
    }

    public final AppSectionSliderImage getImage() {
        return this.image;
    }

    /**
     * The id is the only field with a setter, so every other field is set solely by Gson.
     */
    public final void setId(String id) {
        this.id = id;
    }
}
