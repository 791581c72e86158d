/*
 * Wraps the data array of a questions reply. getData is null when that key is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class HulkAppsQuestionsResponse {
    @SerializedName("data")
    private ArrayList<HulkAppsQuestions> data;

    public final ArrayList<HulkAppsQuestions> getData() {
        return this.data;
    }
}
