package com.bratelor.shopifymobileapp.repository.models.responseModel;

import f8.b_2;

/**
 * The data field is AddressData1, a different type from AddressData.
 */
public final class AddressResponseModel2 {
    @b_2("data")
    private AddressData1 data;

    public final AddressData1 getData() {
        return this.data;
    }

    public final void setData(AddressData1 data) {
        this.data = data;
    }
}
