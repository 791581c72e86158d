/*
 * Describes one category entry, all mapped by Gson: a title, an image, a link that names the
 * collection by id and handle, a sub-collection flag, and a nested list of child collections. It
 * implements Serializable, as do CategoryImg and CategoryLink, so a whole entry with its children
 * can be passed as one serializable object. Every nested type must stay Serializable, or
 * serializing the entry fails.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class CategoryCollection implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private CategoryImg img;
    @SerializedName("link")
    private CategoryLink link;
    /**
     * A primitive filled from the key isSubCollection, so a missing key reads as false.
     */
    @SerializedName("isSubCollection")
    private boolean isSubCollection;
    /**
     * The collections under this one, which SubCollectionActivity lists when isSubCollection is set.
     */
    @SerializedName("collections")
    private ArrayList<CategoryCollection> collections;

    public final ArrayList<CategoryCollection> getCollections() {
        return this.collections;
    }

    public final CategoryImg getImg() {
        return this.img;
    }

    public final CategoryLink getLink() {
        return this.link;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSubCollection() {
        return this.isSubCollection;
    }

    public final void setImg(CategoryImg img) {
        this.img = img;
    }

    public final void setLink(CategoryLink link) {
        this.link = link;
    }

    public final void setSubCollection(boolean isSubCollection) {
        this.isSubCollection = isSubCollection;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
