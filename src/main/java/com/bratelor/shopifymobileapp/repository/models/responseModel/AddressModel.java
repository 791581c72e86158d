package com.bratelor.shopifymobileapp.repository.models.responseModel;

import f8.b_2;

import java.util.ArrayList;

/**
 * predictions and results share the AddressResult type. Either list may be null, and the getters
 * return the stored list, not a copy.
 */
public final class AddressModel {
    @b_2("predictions")
    private ArrayList<AddressResult> predictions;
    @b_2("results")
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
