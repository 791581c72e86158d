/*
 * Maps a reply whose results list holds PlaceResult entries, each of which carries its own list of
 * AddressComponent objects.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Geocoding answer: the places found for a location, best match first.
 */
public final class PlaceDetailsResponse {
    @SerializedName("results")
    private ArrayList<PlaceResult> results;

    public final ArrayList<PlaceResult> getResults() {
        return this.results;
    }

    /**
     * The setters let code build or replace the lists by hand, while Gson fills the fields
     * directly.
     */
    public final void setResults(ArrayList<PlaceResult> results) {
        this.results = results;
    }

    public static final class PlaceResult {
        @SerializedName("address_components")
        private ArrayList<AddressComponent> addressComponents;

        public final ArrayList<AddressComponent> getAddressComponents() {
            return this.addressComponents;
        }

        public final void setAddressComponents(ArrayList<AddressComponent> addressComponents) {
            this.addressComponents = addressComponents;
        }
    }
}
