/*
 * Wraps the products connection of one collection. Gson fills products from the key products and
 * leaves it null when that key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class ShopifyCollectionByHandle {
    @SerializedName("products")
    private ShopifyProducts products;

    public final ShopifyProducts getProducts() {
        return this.products;
    }

    public final void setProducts(ShopifyProducts products) {
        this.products = products;
    }
}
