/*
 * values holds the option's choices as plain strings in the reply's order. selected_value starts
 * as the reply's choice, and setSelectedValue overwrites it with no check that the new value is
 * among values.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A product option as Liquid's options_with_values writes it.
 */
public final class OptionWithValues {
    @SerializedName("name")
    private String name;
    @SerializedName("selected_value")
    private String selectedValue;
    @SerializedName("values")
    private ArrayList<String> values;

    public final String getName() {
        return this.name;
    }

    public final String getSelectedValue() {
        return this.selectedValue;
    }

    public final ArrayList<String> getValues() {
        return this.values;
    }

    public final void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }
}
