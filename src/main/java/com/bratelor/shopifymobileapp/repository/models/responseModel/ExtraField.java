package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Extra settings of a product option. maximumSelection is text and is parsed by the caller.
 */
public final class ExtraField {
    @SerializedName("maximumSelection")
    private String maximumSelection;

    public final String getMaximumSelection() {
        return this.maximumSelection;
    }
}
