/*
 * One purchasable variant of a product: id, title, prices kept as strings, an optional weight and
 * its unit, an image and an availability flag, all filled by Gson from the variant JSON.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ShopifyVariantNode implements Serializable {
    /**
     * Prices are kept as the JSON strings, with no parsing here. compareAtPrice is null when the
     * reply omits it.
     */
    @SerializedName("compareAtPrice")
    private String compareAtPrice;
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private ShopifyImageNode image;
    /**
     * The field has an is prefix but the JSON key is availableForSale. As a primitive it reads
     * false when the key is missing, and its accessors are isAvailableForSale and
     * setAvailableForSale.
     */
    @SerializedName("availableForSale")
    private boolean isAvailableForSale;
    @SerializedName("price")
    private String price;
    @SerializedName("title")
    private String title;
    /**
     * A boxed Double, so a missing weight stays null rather than 0.0. weightUnit names its unit
     * and is read separately, so it may be present when weight is null.
     */
    @SerializedName("weight")
    private Double weight;
    @SerializedName("weightUnit")
    private String weightUnit;

    public final String getCompareAtPrice() {
        return this.compareAtPrice;
    }

    public final String getId() {
        return this.id;
    }

    public final ShopifyImageNode getImage() {
        return this.image;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Double getWeight() {
        return this.weight;
    }

    public final String getWeightUnit() {
        return this.weightUnit;
    }

    public final boolean isAvailableForSale() {
        return this.isAvailableForSale;
    }

    public final void setAvailableForSale(boolean isAvailableForSale) {
        this.isAvailableForSale = isAvailableForSale;
    }

    public final void setCompareAtPrice(String compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(ShopifyImageNode image) {
        this.image = image;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setWeight(Double weight) {
        this.weight = weight;
    }

    public final void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}
