package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the orders found for an email. Serializable, as it is passed to the result
 * screen.
 */
public final class OrderEmailSearchResponse implements Serializable {
    @SerializedName("meta")
    private Meta meta;
    @SerializedName("orders")
    private ArrayList<OrdersItem> orders;

    public final Meta getMeta() {
        return this.meta;
    }

    public final ArrayList<OrdersItem> getOrders() {
        return this.orders;
    }
}
