package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class ValuesJson {
    @SerializedName("isDefaultVal")
    private boolean isDefaultVal;
    /**
     * Whether the customer has picked this value. Not part of the JSON.
     */
    private boolean isSelected;
    /**
     * True until the customer taps this value; while true a default value is preselected. Not part
     * of the JSON.
     */
    private boolean isSetDefault = true;
    @SerializedName("optionPrice")
    private String optionPrice;
    @SerializedName("optionVal")
    private String optionVal;
    /**
     * The value's text as shown, price included. Not part of the JSON.
     */
    private String selectedValueName;

    public final String getOptionPrice() {
        return this.optionPrice;
    }

    public final String getOptionVal() {
        return this.optionVal;
    }

    public final String getSelectedValueName() {
        return this.selectedValueName;
    }

    public final boolean isDefaultVal() {
        return this.isDefaultVal;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final boolean isSetDefault() {
        return this.isSetDefault;
    }

    public final void setDefaultVal(boolean isDefaultVal) {
        this.isDefaultVal = isDefaultVal;
    }

    public final void setOptionPrice(String optionPrice) {
        this.optionPrice = optionPrice;
    }

    public final void setOptionVal(String optionVal) {
        this.optionVal = optionVal;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setSelectedValueName(String selectedValueName) {
        this.selectedValueName = selectedValueName;
    }

    public final void setSetDefault(boolean isSetDefault) {
        this.isSetDefault = isSetDefault;
    }
}
