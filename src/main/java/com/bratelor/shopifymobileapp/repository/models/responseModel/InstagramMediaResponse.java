/*
 * Wraps the data array of the media reply; the list keeps the reply's order, is null when the key
 * is absent, and can be replaced through its setter.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Instagram graph answer to me/media: the account's posts.
 */
public final class InstagramMediaResponse {
    @SerializedName("data")
    private ArrayList<InstaData> data;

    public final ArrayList<InstaData> getData() {
        return this.data;
    }

    public final void setData(ArrayList<InstaData> data) {
        this.data = data;
    }
}
