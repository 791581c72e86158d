package com.bratelor.shopifymobileapp.repository.models.responseModel;

import f8.b_2;

/**
 * Holds only the checkoutDiscountCodeApply result. Callers must null-check it before going deeper.
 */
public final class AddCouponData {
    @b_2("checkoutDiscountCodeApply")
    private CheckoutDiscountCodeApply checkoutDiscountCodeApply;

    public final CheckoutDiscountCodeApply getCheckoutDiscountCodeApply() {
        return this.checkoutDiscountCodeApply;
    }

    public final void setCheckoutDiscountCodeApply(CheckoutDiscountCodeApply checkoutDiscountCodeApply) {
        this.checkoutDiscountCodeApply = checkoutDiscountCodeApply;
    }
}
