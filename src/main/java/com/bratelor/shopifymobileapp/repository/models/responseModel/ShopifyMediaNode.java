/*
 * A media item as Gson reads it: a type tag, an image, an embedded URL and a list of sources. Any
 * field the JSON omits stays null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product media item: an image (image), an external video (embeddedUrl) or a video or 3D model
 * (sources).
 */
public final class ShopifyMediaNode implements Serializable {
    @SerializedName("embeddedUrl")
    private String embeddedUrl;
    @SerializedName("image")
    private ShopifyImageNode image;
    /**
     * Tells which of the other fields to read. It is kept as the raw JSON string, so any
     * comparison must match its exact spelling and case.
     */
    @SerializedName("mediaContentType")
    private String mediaContentType;
    /**
     * Each source carries only a URL. The list may hold several entries for one item and is null
     * when the key is missing.
     */
    @SerializedName("sources")
    private ArrayList<ShopifyMediaSource> sources;

    public final String getEmbeddedUrl() {
        return this.embeddedUrl;
    }

    public final ShopifyImageNode getImage() {
        return this.image;
    }

    public final String getMediaContentType() {
        return this.mediaContentType;
    }

    public final ArrayList<ShopifyMediaSource> getSources() {
        return this.sources;
    }

    public final void setEmbeddedUrl(String embeddedUrl) {
        this.embeddedUrl = embeddedUrl;
    }

    public final void setImage(ShopifyImageNode image) {
        this.image = image;
    }

    public final void setMediaContentType(String mediaContentType) {
        this.mediaContentType = mediaContentType;
    }

    public final void setSources(ArrayList<ShopifyMediaSource> sources) {
        this.sources = sources;
    }
}
