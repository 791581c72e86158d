/*
 * One post from the Instagram media list, with its snake_case keys mapped to camelCase fields;
 * mediaType is kept as the text sent, e.g. "IMAGE".
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * An Instagram media item; mediaType is "IMAGE" or "VIDEO".
 */
public final class InstaData {
    @SerializedName("media_type")
    private String mediaType;
    @SerializedName("media_url")
    private String mediaUrl;

    public final String getMediaType() {
        return this.mediaType;
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }
}
