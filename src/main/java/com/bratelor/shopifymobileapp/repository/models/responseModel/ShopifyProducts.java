/*
 * One page of a product connection: edges holds the products in reply order, each with its cursor,
 * and pageInfo is read from the pageInfo key. Neither this class nor ShopifyProductEdge is
 * Serializable, unlike the product nodes they hold.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ShopifyProducts {
    @SerializedName("edges")
    private ArrayList<ShopifyProductEdge> edges;
    @SerializedName("pageInfo")
    private PageInfo pageInfo;

    public final ArrayList<ShopifyProductEdge> getEdges() {
        return this.edges;
    }

    public final PageInfo getPageInfo() {
        return this.pageInfo;
    }

    public final void setEdges(ArrayList<ShopifyProductEdge> edges) {
        this.edges = edges;
    }

    public final void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
