/*
 * Holds a checkout reply reduced to its token; Gson fills checkout.token and drops every other
 * key.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class CheckoutModel {
    @SerializedName("checkout")
    private Checkout checkout;

    public final Checkout getCheckout() {
        return this.checkout;
    }

    public final void setCheckout(Checkout checkout) {
        this.checkout = checkout;
    }

    /**
     * A nested type apart from CheckOutResponse.Checkout, which has no token field.
     */
    public static final class Checkout {
        @SerializedName("token")
        private String token;

        public final String getToken() {
            return this.token;
        }

        public final void setToken(String token) {
            this.token = token;
        }
    }
}
