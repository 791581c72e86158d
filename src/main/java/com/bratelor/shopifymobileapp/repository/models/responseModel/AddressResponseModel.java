/*
 * Wraps a list of ResAddress under the addresses key. Gson creates an ArrayList for the List type,
 * or leaves null when the key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AddressResponseModel {
    @SerializedName("addresses")
    private List<ResAddress> addresses;

    public final List<ResAddress> getAddresses() {
        return this.addresses;
    }

    public final void setAddresses(List<ResAddress> addresses) {
        this.addresses = addresses;
    }
}
