/*
 * A product's images connection: edges lists ShopifyImageEdge items in the JSON's order, each
 * wrapping one image, and stays null when the key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class ShopifyImages implements Serializable {
    @SerializedName("edges")
    private ArrayList<ShopifyImageEdge> edges;

    public final ArrayList<ShopifyImageEdge> getEdges() {
        return this.edges;
    }

    public final void setEdges(ArrayList<ShopifyImageEdge> edges) {
        this.edges = edges;
    }
}
