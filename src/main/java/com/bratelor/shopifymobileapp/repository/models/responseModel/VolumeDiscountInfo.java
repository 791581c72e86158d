/*
 * Gson model for a volume discount reply: the JSON array "offerLevels" is read into an ArrayList
 * of VDOfferLevel, which stays null when the key is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class VolumeDiscountInfo {
    @SerializedName("offerLevels")
    private ArrayList<VDOfferLevel> offerLevels;

    public final ArrayList<VDOfferLevel> getOfferLevels() {
        return this.offerLevels;
    }

    public final void setOfferLevels(ArrayList<VDOfferLevel> offerLevels) {
        this.offerLevels = offerLevels;
    }
}
