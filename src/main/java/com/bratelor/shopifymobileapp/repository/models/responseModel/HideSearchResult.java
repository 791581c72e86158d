package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * A hide rule: for type "tag" result is the tag text, for "collection" it is an object
 * holding the collection handle.
 */
public final class HideSearchResult {
    @SerializedName("result")
    private Object result;
    @SerializedName("type")
    private String type;

    public final Object getResult() {
        return this.result;
    }

    public final String getType() {
        return this.type;
    }
}
