/*
 * Top-level wrapper whose data key Gson maps to an AddressData1. It stays null when that key is
 * absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddressResponseModel2 {
    @SerializedName("data")
    private AddressData1 data;

    public final AddressData1 getData() {
        return this.data;
    }

    public final void setData(AddressData1 data) {
        this.data = data;
    }
}
