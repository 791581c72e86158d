/*
 * One edge of a media connection, wrapping a ShopifyMediaNode. It is Serializable so it survives
 * inside the enclosing product.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ShopifyMediaEdge implements Serializable {
    @SerializedName("node")
    private ShopifyMediaNode node;

    public final ShopifyMediaNode getNode() {
        return this.node;
    }

    public final void setNode(ShopifyMediaNode node) {
        this.node = node;
    }
}
