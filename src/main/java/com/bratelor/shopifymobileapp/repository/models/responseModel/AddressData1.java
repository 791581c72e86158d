/*
 * Mirrors a JSON object whose customer key holds the address list and, under defaultAddress, a
 * single address. Gson fills the nested fields by those keys, and the getters return the parsed
 * objects as they are.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddressData1 {
    @SerializedName("customer")
    private Customer customer;

    public final Customer getCustomer() {
        return this.customer;
    }

    public final void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * A missing key leaves its field null, so a caller must check customer and each of its parts
     * before use.
     */
    public static final class Customer {
        @SerializedName("addresses")
        private Addresses addresses;
        @SerializedName("defaultAddress")
        private AddressNode defaultAddress;

        public final Addresses getAddresses() {
            return this.addresses;
        }

        public final AddressNode getDefaultAddress() {
            return this.defaultAddress;
        }

        public final void setAddresses(Addresses addresses) {
            this.addresses = addresses;
        }

        public final void setDefaultAddress(AddressNode defaultAddress) {
            this.defaultAddress = defaultAddress;
        }
    }
}
