/*
 * Maps one rule of a product-option condition as two strings, the option it tests and the value to
 * compare, both null when absent from the JSON.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class ProductOptionConditionRule {
    @SerializedName("option")
    private String option;
    @SerializedName("optionVal")
    private String optionVal;

    public final String getOption() {
        return this.option;
    }

    public final String getOptionVal() {
        return this.optionVal;
    }

    public final void setOption(String option) {
        this.option = option;
    }

    public final void setOptionVal(String optionVal) {
        this.optionVal = optionVal;
    }
}
