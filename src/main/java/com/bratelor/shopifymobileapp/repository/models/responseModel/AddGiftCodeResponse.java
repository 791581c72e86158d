/*
 * Top-level JSON wrapper that maps the data key to a GiftCodeData. Gson leaves it null if the key
 * is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddGiftCodeResponse {
    @SerializedName("data")
    private GiftCodeData data;

    public final GiftCodeData getData() {
        return this.data;
    }

    public final void setData(GiftCodeData data) {
        this.data = data;
    }
}
