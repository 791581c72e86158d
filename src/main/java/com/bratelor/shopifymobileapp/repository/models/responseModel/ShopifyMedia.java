/*
 * A product's media connection: edges holds one ShopifyMediaEdge per media item in JSON order, or
 * null when the reply has no edges key.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class ShopifyMedia implements Serializable {
    @SerializedName("edges")
    private ArrayList<ShopifyMediaEdge> edges;

    public final ArrayList<ShopifyMediaEdge> getEdges() {
        return this.edges;
    }

    public final void setEdges(ArrayList<ShopifyMediaEdge> edges) {
        this.edges = edges;
    }
}
