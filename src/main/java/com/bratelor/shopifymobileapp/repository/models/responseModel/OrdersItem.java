/*
 * Carries only an id string read from the JSON id key, and is serializable like OrdersEdge.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OrdersItem implements Serializable {
    @SerializedName("id")
    private String id;

    public final String getId() {
        return this.id;
    }
}
