/*
 * Wraps the same order key as OrderDetail but does not implement Serializable.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class OrderDetailModel {
    @SerializedName("order")
    private Order order;

    public final Order getOrder() {
        return this.order;
    }
}
