/*
 * Pairs a cursor with an AddressNode. Both classes implement Serializable, so Java serialization
 * of an edge also writes its node. Gson maps each key by name.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AddressEdge implements Serializable {
    @SerializedName("cursor")
    private String cursor;
    @SerializedName("node")
    private AddressNode node;

    public final String getCursor() {
        return this.cursor;
    }

    public final AddressNode getNode() {
        return this.node;
    }

    public final void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public final void setNode(AddressNode node) {
        this.node = node;
    }
}
