/*
 * Holds a page of addresses as a list of AddressEdge plus a PageInfo. Gson reads them from the
 * edges and pageInfo keys.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Addresses {
    /**
     * Null when the edges key is absent. An empty JSON array gives an empty list instead.
     */
    @SerializedName("edges")
    private ArrayList<AddressEdge> edges;
    @SerializedName("pageInfo")
    private PageInfo pageInfo;

    public final ArrayList<AddressEdge> getEdges() {
        return this.edges;
    }

    public final PageInfo getPageInfo() {
        return this.pageInfo;
    }

    public final void setEdges(ArrayList<AddressEdge> edges) {
        this.edges = edges;
    }

    public final void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
