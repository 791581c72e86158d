/*
 * Reads the Judge.me product id from product.id; without a product key getProduct() is null, and
 * without an id the id reads as 0.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class JudgeMeProductIdResponse {
    @SerializedName("product")
    private Product product;

    public final Product getProduct() {
        return this.product;
    }

    public static final class Product {
        @SerializedName("id")
        private long id;

        public final long getId() {
            return this.id;
        }
    }
}
