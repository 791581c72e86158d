/*
 * Wraps one list of HideSearchResult entries; Gson builds an ArrayList from the dataToBeHidden
 * array and leaves null when that key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AppHideSearchResult {
    @SerializedName("dataToBeHidden")
    private ArrayList<HideSearchResult> dataToBeHidden;

    public final ArrayList<HideSearchResult> getDataToBeHidden() {
        return this.dataToBeHidden;
    }

    public final void setDataToBeHidden(ArrayList<HideSearchResult> dataToBeHidden) {
        this.dataToBeHidden = dataToBeHidden;
    }
}
