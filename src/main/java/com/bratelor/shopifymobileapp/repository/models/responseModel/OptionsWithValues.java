package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A Boost Commerce product option. selectedValue is the user's choice and has no key.
 */
public final class OptionsWithValues {
    @SerializedName("name")
    private String name;
    private String selectedValue;
    @SerializedName("values")
    private ArrayList<Values> values;

    public final String getName() {
        return this.name;
    }

    public final String getSelectedValue() {
        return this.selectedValue;
    }

    public final ArrayList<Values> getValues() {
        return this.values;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public final void setValues(ArrayList<Values> values) {
        this.values = values;
    }

    /**
     * The chosen value, so that joining options gives a variant title such as "Red / M".
     */
    @Override
    public String toString() {
        return this.selectedValue == null ? "" : this.selectedValue;
    }
}
