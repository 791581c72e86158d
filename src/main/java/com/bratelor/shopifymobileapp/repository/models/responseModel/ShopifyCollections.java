/*
 * A product's collections connection: Gson fills edges from the edges array, and each edge holds
 * one ShopifyCollectionNode. A missing array leaves edges null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class ShopifyCollections implements Serializable {
    @SerializedName("edges")
    private ArrayList<ShopifyCollectionEdge> edges;

    public final ArrayList<ShopifyCollectionEdge> getEdges() {
        return this.edges;
    }

    public final void setEdges(ArrayList<ShopifyCollectionEdge> edges) {
        this.edges = edges;
    }
}
