/*
 * One edge of a product's images connection, wrapping a ShopifyImageNode. It is Serializable so
 * the product around it can be serialized.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ShopifyImageEdge implements Serializable {
    @SerializedName("node")
    private ShopifyImageNode node;

    public final ShopifyImageNode getNode() {
        return this.node;
    }

    public final void setNode(ShopifyImageNode node) {
        this.node = node;
    }
}
