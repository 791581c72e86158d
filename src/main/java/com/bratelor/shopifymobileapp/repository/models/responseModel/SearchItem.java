package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class SearchItem {
    /**
     * All tags in one string, separated by [:ATTR:].
     */
    @SerializedName("tags")
    private String tags;

    public final String getTags() {
        return this.tags;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }
}
