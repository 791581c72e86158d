package com.bratelor.shopifymobileapp.repository.models.responseModel;

import f8.b_2;

/**
 * One entry of a cursor-paged list of coupon nodes. Cursor and node are both null until set.
 */
public final class AddCouponEdge {
    @b_2("cursor")
    private String cursor;
    @b_2("node")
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
