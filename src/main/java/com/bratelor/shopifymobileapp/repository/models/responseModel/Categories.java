/*
 * Holds a category screen's layout name and its list of collections, mapped by Gson from the keys
 * layout and collections.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Categories {
    @SerializedName("layout")
    private String layout;
    /**
     * Each CategoryCollection can nest further collections, so this list is only the top level.
     */
    @SerializedName("collections")
    private ArrayList<CategoryCollection> collections;

    public final ArrayList<CategoryCollection> getCollections() {
        return this.collections;
    }

    public final String getLayout() {
        return this.layout;
    }

    public final void setCollections(ArrayList<CategoryCollection> collections) {
        this.collections = collections;
    }

    public final void setLayout(String layout) {
        this.layout = layout;
    }
}
