/*
 * One source of a media item, holding just its url string. It is Serializable so it travels with
 * the product.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ShopifyMediaSource implements Serializable {
    @SerializedName("url")
    private String url;

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
