/*
 * A product's variants connection: edges holds one ShopifyVariantEdge per variant in reply order,
 * or null when the key is missing. It is Serializable for the enclosing product.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class ShopifyVariants implements Serializable {
    @SerializedName("edges")
    private ArrayList<ShopifyVariantEdge> edges;

    public final ArrayList<ShopifyVariantEdge> getEdges() {
        return this.edges;
    }

    public final void setEdges(ArrayList<ShopifyVariantEdge> edges) {
        this.edges = edges;
    }
}
