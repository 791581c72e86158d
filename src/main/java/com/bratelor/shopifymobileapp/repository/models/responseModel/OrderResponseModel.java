/*
 * Wraps the orders array of an admin orders reply; the list keeps the reply's order and is null
 * without the key.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class OrderResponseModel {
    @SerializedName("orders")
    private ArrayList<Order> orders;

    public final ArrayList<Order> getOrders() {
        return this.orders;
    }
}
