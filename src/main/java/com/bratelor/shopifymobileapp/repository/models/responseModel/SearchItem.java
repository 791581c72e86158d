/*
 * Maps one search hit with a product id, title, price, image link and tags string. The snake_case
 * keys product_id and image_link are mapped onto camelCase fields.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class SearchItem {
    @SerializedName("product_id")
    private String productId;
    @SerializedName("title")
    private String title;
    /**
     * Stays a string, so callers parse it before doing arithmetic.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("image_link")
    private String imageLink;
    /**
     * All tags in one string, separated by [:ATTR:].
     */
    @SerializedName("tags")
    private String tags;

    public final String getProductId() {
        return this.productId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getImageLink() {
        return this.imageLink;
    }

    public final String getTags() {
        return this.tags;
    }

    /**
     * tags is the only field with a setter, so it is the one field that can be rewritten after
     * parsing.
     */
    public final void setTags(String tags) {
        this.tags = tags;
    }
}
