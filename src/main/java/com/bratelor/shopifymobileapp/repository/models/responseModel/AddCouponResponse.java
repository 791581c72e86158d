package com.bratelor.shopifymobileapp.repository.models.responseModel;

import f8.b_2;

/**
 * Top-level wrapper. data stays null when the "data" key is missing.
 */
public final class AddCouponResponse {
    @b_2("data")
    private AddCouponData data;

    public final AddCouponData getData() {
        return this.data;
    }

    public final void setData(AddCouponData data) {
        this.data = data;
    }
}
