/*
 * Gson fills each field from the key of the same name, and the facet's values arrive as buckets.
 * There are no setters, so the shopper's selection state lives in each Bucket, not here.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A Searchanise facet: its attribute name, its type ("select" or a range) and its buckets.
 */
public final class Facet {
    @SerializedName("attribute")
    private String attribute;
    @SerializedName("buckets")
    private ArrayList<Bucket> buckets;
    /**
     * A string, not a boolean, so any check on whether to show the facet must compare the text.
     */
    @SerializedName("showOnMobile")
    private String showOnMobile;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;

    public final String getAttribute() {
        return this.attribute;
    }

    public final ArrayList<Bucket> getBuckets() {
        return this.buckets;
    }

    public final String getShowOnMobile() {
        return this.showOnMobile;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }
}
