/*
 * Maps one action of a product-option condition: an actionType code and the option it applies to,
 * referenced by a string.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class ProductOptionConditionAction {
    /**
     * Boxed Integer, so an action without actionType reads as null, not 0.
     */
    @SerializedName("actionType")
    private Integer actionType;
    @SerializedName("option")
    private String option;

    public final Integer getActionType() {
        return this.actionType;
    }

    public final String getOption() {
        return this.option;
    }

    public final void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public final void setOption(String option) {
        this.option = option;
    }
}
