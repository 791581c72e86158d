/*
 * Wraps a single string read from the JSON key conditions; its content is not parsed here.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class Conditions {
    @SerializedName("conditions")
    private String conditions;

    public final String getConditions() {
        return this.conditions;
    }

    public final void setConditions(String conditions) {
        this.conditions = conditions;
    }
}
