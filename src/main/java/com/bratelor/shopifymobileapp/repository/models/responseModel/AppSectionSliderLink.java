/*
 * Describes a link target bound by Gson, used by section data, section items, filters, custom
 * blocks and menu items. It holds a type string plus id, handle, title, url and blogId. All six
 * are plain strings that stay null when absent. Nothing here ties which ones must be set to the
 * value of type, so a reader checks each for null before using it.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppSectionSliderLink {
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;
    @SerializedName("handle")
    private String handle;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("blogId")
    private String blogId;

    public final String getBlogId() {
        return this.blogId;
    }

    public final String getHandle() {
        return this.handle;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public final void setHandle(String handle) {
        this.handle = handle;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
