/*
 * One entry of a section's items list, bound by Gson: a title, an image that carries only its src,
 * and the link it opens. Any of the three is null when its key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppSectionDataItem {
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private AppSectionSliderImage image;
    @SerializedName("link")
    private AppSectionSliderLink link;

    public final AppSectionSliderImage getImage() {
        return this.image;
    }

    public final AppSectionSliderLink getLink() {
        return this.link;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setImage(AppSectionSliderImage image) {
        this.image = image;
    }

    public final void setLink(AppSectionSliderLink link) {
        this.link = link;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
