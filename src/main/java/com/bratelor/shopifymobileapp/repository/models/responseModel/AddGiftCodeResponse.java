package com.bratelor.shopifymobileapp.repository.models.responseModel;

import f8.b_2;

/**
 * Top-level wrapper around GiftCodeData. data is null until set.
 */
public final class AddGiftCodeResponse {
    @b_2("data")
    private GiftCodeData data;

    public final GiftCodeData getData() {
        return this.data;
    }

    public final void setData(GiftCodeData data) {
        this.data = data;
    }
}
