/*
 * A variant in the snake_case JSON form, with compare_at_price and inventory_quantity keys, as
 * opposed to the GraphQL ShopifyVariantNode. Gson fills the id, title, prices as strings, an
 * inventory count and an availability flag.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class Variants {
    /**
     * The field and its accessors keep the snake_case name, while inventoryQuantity maps
     * inventory_quantity to a camelCase field.
     */
    @SerializedName("compare_at_price")
    private String compare_at_price;
    @SerializedName("id")
    private String id;
    /**
     * A long, so a missing inventory_quantity reads as 0, the same as an empty stock count.
     */
    @SerializedName("inventory_quantity")
    private long inventoryQuantity;
    /**
     * Read as available, isAvailable and availableForSale; all three are this one flag.
     */
    @SerializedName("available")
    private boolean isAvailable;
    /**
     * price and compare_at_price stay strings, so any comparison between them needs parsing first.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("title")
    private String title;

    public final boolean getAvailable() {
        return this.isAvailable;
    }

    public final boolean getAvailableForSale() {
        return this.isAvailable;
    }

    public final String getCompare_at_price() {
        return this.compare_at_price;
    }

    public final String getId() {
        return this.id;
    }

    public final long getInventoryQuantity() {
        return this.inventoryQuantity;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isAvailable() {
        return this.isAvailable;
    }

    public final void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public final void setCompare_at_price(String compare_at_price) {
        this.compare_at_price = compare_at_price;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setInventoryQuantity(long inventoryQuantity) {
        this.inventoryQuantity = inventoryQuantity;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
