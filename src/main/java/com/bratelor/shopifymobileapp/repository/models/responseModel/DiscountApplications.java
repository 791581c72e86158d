package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The discountApplications connection of a checkout, read edge by edge.
 */
public final class DiscountApplications {
    @SerializedName("edges")
    private ArrayList<AddCouponEdge> edges;

    public final ArrayList<AddCouponEdge> getEdges() {
        return this.edges;
    }
}
