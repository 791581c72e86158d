/*
 * Wraps one media URL from the key "src"; AppSectionData uses it for both images and videos.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppSectionSliderImage {
    @SerializedName("src")
    private String src;

    public final String getSrc() {
        return this.src;
    }

    public final void setSrc(String src) {
        this.src = src;
    }
}
