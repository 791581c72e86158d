/*
 * Wraps the customerAddressDelete object of a JSON payload. Gson sets it from that key and leaves
 * it null when the payload lacks the key.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddressData {
    @SerializedName("customerAddressDelete")
    private CustomerAddressDelete customerAddressDelete;

    public final CustomerAddressDelete getCustomerAddressDelete() {
        return this.customerAddressDelete;
    }

    public final void setCustomerAddressDelete(CustomerAddressDelete customerAddressDelete) {
        this.customerAddressDelete = customerAddressDelete;
    }
}
