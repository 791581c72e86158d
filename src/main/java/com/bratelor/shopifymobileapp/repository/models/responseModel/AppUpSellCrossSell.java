/*
 * Pairs a product id with its related products for up-sell and cross-sell. Gson maps both from the
 * keys productId and relationProducts.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppUpSellCrossSell {
    @SerializedName("productId")
    private String productId;
    /**
     * A single string rather than a list; this class does not split it.
     */
    @SerializedName("relationProducts")
    private String relationProducts;

    public final String getProductId() {
        return this.productId;
    }

    public final String getRelationProducts() {
        return this.relationProducts;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setRelationProducts(String relationProducts) {
        this.relationProducts = relationProducts;
    }
}
