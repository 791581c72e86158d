package com.bratelor.shopifymobileapp.repository.models.responseModel;

import f8.b_2;

/**
 * Wraps only the customerAddressDelete result, which is null when that key is missing.
 */
public final class AddressData {
    @b_2("customerAddressDelete")
    private CustomerAddressDelete customerAddressDelete;

    public final CustomerAddressDelete getCustomerAddressDelete() {
        return this.customerAddressDelete;
    }

    public final void setCustomerAddressDelete(CustomerAddressDelete customerAddressDelete) {
        this.customerAddressDelete = customerAddressDelete;
    }
}
