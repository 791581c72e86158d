/*
 * Holds one address entry with a description, a formatted address and a place id. Gson reads them
 * from the keys description, formatted_address and place_id.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddressResult {
    /**
     * An entry may carry only some of these keys, since Gson leaves each absent key null.
     * AddressModel holds these entries under either predictions or results.
     */
    @SerializedName("description")
    private String description;
    @SerializedName("formatted_address")
    private String formattedAddress;
    @SerializedName("place_id")
    private String placeId;

    public final String getDescription() {
        return this.description;
    }

    public final String getFormattedAddress() {
        return this.formattedAddress;
    }

    public final String getPlaceId() {
        return this.placeId;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public final void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
