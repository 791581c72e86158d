package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Boost Commerce product images keyed by position; only the first is kept.
 */
public final class Images {
    @SerializedName("1")
    private String _1;

    public final String get_1() {
        return this._1;
    }

    public final void set_1(String _1) {
        this._1 = _1;
    }
}
