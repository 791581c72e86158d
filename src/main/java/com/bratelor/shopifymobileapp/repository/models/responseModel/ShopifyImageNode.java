/*
 * One image, reduced to its originalSrc URL string. The same class serves as the image of a media
 * node and of a variant.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ShopifyImageNode implements Serializable {
    @SerializedName("originalSrc")
    private String originalSrc;

    public final String getOriginalSrc() {
        return this.originalSrc;
    }

    public final void setOriginalSrc(String originalSrc) {
        this.originalSrc = originalSrc;
    }
}
