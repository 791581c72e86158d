/*
 * Wraps the checkout returned after a discount code is applied, which Gson maps from the key
 * checkout into an AddCouponCheckout.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class CheckoutDiscountCodeApply {
    @SerializedName("checkout")
    private AddCouponCheckout checkout;

    public final AddCouponCheckout getCheckout() {
        return this.checkout;
    }

    public final void setCheckout(AddCouponCheckout checkout) {
        this.checkout = checkout;
    }
}
