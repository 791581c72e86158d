/*
 * Maps the reply data.checkoutShippingAddressUpdate onto CheckOutResponse.CheckoutPayload. The
 * updated checkout, with its tax and shipping rates, and any user errors are then read the same
 * way as after checkout creation.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class CheckoutShippingAddressUpdateResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public static final class Data {
        /**
         * Reusing CheckoutPayload ties this reply to that class: a change to CheckoutPayload
         * changes what this reply reads too.
         */
        @SerializedName("checkoutShippingAddressUpdate")
        private CheckOutResponse.CheckoutPayload checkoutShippingAddressUpdate;

        public final CheckOutResponse.CheckoutPayload getCheckoutShippingAddressUpdate() {
            return this.checkoutShippingAddressUpdate;
        }

        public final void setCheckoutShippingAddressUpdate(CheckOutResponse.CheckoutPayload checkoutShippingAddressUpdate) {
            this.checkoutShippingAddressUpdate = checkoutShippingAddressUpdate;
        }
    }
}
