/*
 * One product option: name and values come from the JSON, while selectedValue lives only in
 * memory. The class has an implicit no-argument constructor, so selectedValue starts as the empty
 * string even after parsing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class ShopifyOptions implements Serializable {
    @SerializedName("name")
    private String name;
    /**
     * The value the customer picked, empty while none is. Not part of the JSON.
     */
    private String selectedValue = "";
    /**
     * Values keep the JSON's order. Nothing here checks that selectedValue is one of them.
     */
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

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Accepts any string, including null; after a null, getSelectedValue returns null rather than
     * empty.
     */
    public final void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public final void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
