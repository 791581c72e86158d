/*
 * Describes one extra block on a product screen, bound by Gson. It holds a position, a type, a
 * title, and the source of its content: a named field, a metafield key with its namespace, or a
 * link.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppProductCustomBlock {
    /**
     * An Integer, so null when "position" is absent, and sorting blocks by it needs a null check.
     * The order in AppSectionData.customBlocks is only the JSON order.
     */
    @SerializedName("position")
    private Integer position;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("field")
    private String field;
    /**
     * Read together with metaFieldNameSpace; nothing here checks that both are set.
     */
    @SerializedName("metaFieldKey")
    private String metaFieldKey;
    @SerializedName("metaFieldNameSpace")
    private String metaFieldNameSpace;
    /**
     * The store page a "page" block opens (its handle).
     */
    @SerializedName("link")
    private AppSectionSliderLink link;

    public final String getField() {
        return this.field;
    }

    public final AppSectionSliderLink getLink() {
        return this.link;
    }

    public final String getMetaFieldKey() {
        return this.metaFieldKey;
    }

    public final String getMetaFieldNameSpace() {
        return this.metaFieldNameSpace;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final void setField(String field) {
        this.field = field;
    }

    public final void setMetaFieldKey(String metaFieldKey) {
        this.metaFieldKey = metaFieldKey;
    }

    public final void setMetaFieldNameSpace(String metaFieldNameSpace) {
        this.metaFieldNameSpace = metaFieldNameSpace;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
