/*
 * Top-level JSON wrapper whose data key Gson maps to an AddCouponData. It stays null when the
 * response has no data key.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddCouponResponse {
    @SerializedName("data")
    private AddCouponData data;

    public final AddCouponData getData() {
        return this.data;
    }

    public final void setData(AddCouponData data) {
        this.data = data;
    }
}
