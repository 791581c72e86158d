package com.bratelor.shopifymobileapp.repository.models.responseModel;

import f8.b_2;

/**
 * Each field stays null when its key is absent, so description and formattedAddress can be set
 * independently. Read whichever is non-null.
 */
public final class AddressResult {
    @b_2("description")
    private String description;
    @b_2("formatted_address")
    private String formattedAddress;
    @b_2("place_id")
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
