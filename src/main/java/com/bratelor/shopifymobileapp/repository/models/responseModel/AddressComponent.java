/*
 * Holds one address part read by Gson: a long name and a short name from the snake_case keys
 * long_name and short_name, plus a list of type strings.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AddressComponent {
    @SerializedName("long_name")
    private String longName;
    @SerializedName("short_name")
    private String shortName;
    /**
     * Gson builds an ArrayList here. An absent key leaves null, and an empty JSON array gives an
     * empty list.
     */
    @SerializedName("types")
    private ArrayList<String> types;

    public final String getLongName() {
        return this.longName;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public final ArrayList<String> getTypes() {
        return this.types;
    }

    public final void setLongName(String longName) {
        this.longName = longName;
    }

    public final void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public final void setTypes(ArrayList<String> types) {
        this.types = types;
    }
}
