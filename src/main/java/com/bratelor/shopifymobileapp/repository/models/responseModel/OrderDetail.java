/*
 * Wraps the order key of an order reply. It is Serializable, and so is its Order, so it can be
 * passed whole.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OrderDetail implements Serializable {
    @SerializedName("order")
    private Order order;

    public final Order getOrder() {
        return this.order;
    }
}
