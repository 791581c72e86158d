/*
 * One edge of a variants connection, wrapping a ShopifyVariantNode. It is Serializable so variants
 * travel inside a serialized product.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ShopifyVariantEdge implements Serializable {
    @SerializedName("node")
    private ShopifyVariantNode node;

    public final ShopifyVariantNode getNode() {
        return this.node;
    }

    public final void setNode(ShopifyVariantNode node) {
        this.node = node;
    }
}
