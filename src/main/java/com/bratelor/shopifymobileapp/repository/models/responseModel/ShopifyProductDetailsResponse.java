package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the product detail queries: data holds the product node and, for productDetailsQuery2,
 * its recommendations.
 */
public final class ShopifyProductDetailsResponse {
    @SerializedName("data")
    private ShopifyProductEdge data;

    public final ShopifyProductEdge getData() {
        return this.data;
    }

    public final void setData(ShopifyProductEdge data) {
        this.data = data;
    }
}
