package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Result of the customerAddressDelete mutation; data is null when the key is missing.
 */
public final class DeleteAddressResponse {
    @SerializedName("data")
    private AddressData data;

    public final AddressData getData() {
        return this.data;
    }
}
