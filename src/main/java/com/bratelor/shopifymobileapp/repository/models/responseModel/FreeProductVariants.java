/*
 * Maps a variant of a free gift product, with id, title and the isDummy flag. The setters let code
 * build or mark variants as well as read them from JSON.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class FreeProductVariants {
    @SerializedName("id")
    private String id;
    /**
     * The key isDummy fills this field. Its accessors are named isDummy() and setDummy(), and it
     * reads false when the key is absent.
     */
    @SerializedName("isDummy")
    private boolean isDummy;
    @SerializedName("title")
    private String title;

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isDummy() {
        return this.isDummy;
    }

    public final void setDummy(boolean isDummy) {
        this.isDummy = isDummy;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
