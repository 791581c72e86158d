/*
 * Wraps the data array of review form settings, one custom field per entry. It is null if data is
 * missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class HulkAppsReviewsSettingsResponse {
    @SerializedName("data")
    private ArrayList<HulkAppsReviewsCustomFields> data;

    public final ArrayList<HulkAppsReviewsCustomFields> getData() {
        return this.data;
    }
}
