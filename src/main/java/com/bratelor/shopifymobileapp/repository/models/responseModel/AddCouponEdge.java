/*
 * Pairs a cursor string with an AddCouponNode in the edge-and-node shape of a paged list. Gson
 * maps both keys by name and leaves either one null when it is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddCouponEdge {
    @SerializedName("cursor")
    private String cursor;
    @SerializedName("node")
    private AddCouponNode node;

    public final String getCursor() {
        return this.cursor;
    }

    public final AddCouponNode getNode() {
        return this.node;
    }

    public final void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public final void setNode(AddCouponNode node) {
        this.node = node;
    }
}
