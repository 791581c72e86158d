/*
 * One product with an optional cursor and recommendation list. The same class serves as an edge
 * inside ShopifyProducts and as the data object of the product detail reply.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ShopifyProductEdge {
    @SerializedName("cursor")
    private String cursor;
    @SerializedName("node")
    private ShopifyProductNode node;
    /**
     * Null unless the reply carries productRecommendations; cursor and node likewise stay null
     * when their keys are missing.
     */
    @SerializedName("productRecommendations")
    private ArrayList<ShopifyProductNode> productRecommendations;

    public final String getCursor() {
        return this.cursor;
    }

    public final ShopifyProductNode getNode() {
        return this.node;
    }

    public final ArrayList<ShopifyProductNode> getProductRecommendations() {
        return this.productRecommendations;
    }

    public final void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public final void setNode(ShopifyProductNode node) {
        this.node = node;
    }

    public final void setProductRecommendations(ArrayList<ShopifyProductNode> productRecommendations) {
        this.productRecommendations = productRecommendations;
    }
}
