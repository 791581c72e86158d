/*
 * Pairs a section's type string with its AppSectionData settings; both are bound by Gson and are
 * null when their keys are missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppSection {
    @SerializedName("type")
    private String type;
    /**
     * Distinct from the type field inside AppSectionData, and nothing here checks that the two
     * agree.
     */
    @SerializedName("data")
    private AppSectionData data;

    public final AppSectionData getData() {
        return this.data;
    }

    public final String getType() {
        return this.type;
    }

    public final void setData(AppSectionData data) {
        this.data = data;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
