/*
 * Wraps the checkoutDiscountCodeApply object of a JSON response. Gson fills the single field from
 * that key and leaves it null when the key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddCouponData {
    @SerializedName("checkoutDiscountCodeApply")
    private CheckoutDiscountCodeApply checkoutDiscountCodeApply;

    public final CheckoutDiscountCodeApply getCheckoutDiscountCodeApply() {
        return this.checkoutDiscountCodeApply;
    }

    public final void setCheckoutDiscountCodeApply(CheckoutDiscountCodeApply checkoutDiscountCodeApply) {
        this.checkoutDiscountCodeApply = checkoutDiscountCodeApply;
    }
}
