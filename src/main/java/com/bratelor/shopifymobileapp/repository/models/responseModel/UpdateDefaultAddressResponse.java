/*
 * Follows the reply path data, customerDefaultAddressUpdate, userErrors for setting a default
 * address. A caller reads getData().getCustomerDefaultAddressUpdate().getUserErrors(), and any
 * level may be null when its key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class UpdateDefaultAddressResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested classes let Gson build each level without an outer instance.
     */
    public static final class Data {
        @SerializedName("customerDefaultAddressUpdate")
        private CustomerDefaultAddressUpdate customerDefaultAddressUpdate;

        public final CustomerDefaultAddressUpdate getCustomerDefaultAddressUpdate() {
            return this.customerDefaultAddressUpdate;
        }

        public final void setCustomerDefaultAddressUpdate(CustomerDefaultAddressUpdate customerDefaultAddressUpdate) {
            this.customerDefaultAddressUpdate = customerDefaultAddressUpdate;
        }
    }

    public static final class CustomerDefaultAddressUpdate {
        /**
         * Uses the same UserErrors type as UpdateAddressResponse, so both replies yield the same
         * message objects.
         */
        @SerializedName("userErrors")
        private ArrayList<UserErrors> userErrors;

        public final ArrayList<UserErrors> getUserErrors() {
            return this.userErrors;
        }

        public final void setUserErrors(ArrayList<UserErrors> userErrors) {
            this.userErrors = userErrors;
        }
    }
}
