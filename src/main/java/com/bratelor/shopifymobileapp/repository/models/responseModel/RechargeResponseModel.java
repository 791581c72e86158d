/*
 * Maps a checkout reply whose checkout object carries a completion time and an external checkout
 * id, both from snake_case keys mapped through SerializedName.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class RechargeResponseModel {
    @SerializedName("checkout")
    private Checkout checkout;

    public final Checkout getCheckout() {
        return this.checkout;
    }

    public final void setCheckout(Checkout checkout) {
        this.checkout = checkout;
    }

    public static final class Checkout {
        /**
         * Stays a raw string and is null when the key is missing or null in the JSON; nothing here
         * parses it as a date.
         */
        @SerializedName("completed_at")
        private String completedAt;
        @SerializedName("external_checkout_id")
        private String externalCheckoutId;

        public final String getCompletedAt() {
            return this.completedAt;
        }

        public final String getExternalCheckoutId() {
            return this.externalCheckoutId;
        }

        public final void setCompletedAt(String completedAt) {
            this.completedAt = completedAt;
        }

        public final void setExternalCheckoutId(String externalCheckoutId) {
            this.externalCheckoutId = externalCheckoutId;
        }
    }
}
