/*
 * Holds one Searchanise reply as Gson reads it from JSON: four lists under the keys categories,
 * facets, items and suggestions, each with a plain getter and setter.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Searchanise search results.
 */
public final class SearchanizeItemResponse {
    /**
     * Each list stays null when its key is missing from the reply, so check for null before
     * iterating. Getters return the stored list itself, so changes made through one show here.
     */
    @SerializedName("categories")
    private ArrayList<SearchCategory> categories;
    @SerializedName("facets")
    private ArrayList<Facet> facets;
    @SerializedName("items")
    private ArrayList<SearchItem> items;
    @SerializedName("suggestions")
    private ArrayList<String> suggestions;

    public final ArrayList<SearchCategory> getCategories() {
        return this.categories;
    }

    public final ArrayList<Facet> getFacets() {
        return this.facets;
    }

    public final ArrayList<SearchItem> getItems() {
        return this.items;
    }

    public final ArrayList<String> getSuggestions() {
        return this.suggestions;
    }

    public final void setCategories(ArrayList<SearchCategory> categories) {
        this.categories = categories;
    }

    public final void setFacets(ArrayList<Facet> facets) {
        this.facets = facets;
    }

    public final void setItems(ArrayList<SearchItem> items) {
        this.items = items;
    }

    public final void setSuggestions(ArrayList<String> suggestions) {
        this.suggestions = suggestions;
    }
}
