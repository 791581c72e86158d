/*
 * One edge of a collections connection, wrapping its node. It is Serializable because it sits
 * inside a serializable ShopifyProductNode.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ShopifyCollectionEdge implements Serializable {
    @SerializedName("node")
    private ShopifyCollectionNode node;

    public final ShopifyCollectionNode getNode() {
        return this.node;
    }

    public final void setNode(ShopifyCollectionNode node) {
        this.node = node;
    }
}
