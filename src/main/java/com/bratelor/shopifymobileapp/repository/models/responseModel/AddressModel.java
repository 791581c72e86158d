/*
 * Offers two lists of AddressResult for a JSON body that may use either a predictions key or a
 * results key. Gson fills whichever keys appear and leaves the other list null, so a reader must
 * null-check the list it uses.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AddressModel {
    @SerializedName("predictions")
    private ArrayList<AddressResult> predictions;
    @SerializedName("results")
    private ArrayList<AddressResult> results;

    public final ArrayList<AddressResult> getPredictions() {
        return this.predictions;
    }

    public final ArrayList<AddressResult> getResults() {
        return this.results;
    }

    public final void setPredictions(ArrayList<AddressResult> predictions) {
        this.predictions = predictions;
    }

    public final void setResults(ArrayList<AddressResult> results) {
        this.results = results;
    }
}
