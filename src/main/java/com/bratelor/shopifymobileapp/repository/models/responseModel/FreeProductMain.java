/*
 * Maps a product of a free gift offer. Gson reads it, or code fills it through the setters, with
 * handle, id, title, image and its variant list. The image keeps only originalSrc.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A product of a free gift offer, either the product that earns the gift or a gift itself.
 */
public final class FreeProductMain {
    @SerializedName("handle")
    private String handle;
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private Image image;
    @SerializedName("title")
    private String title;
    /**
     * Starts as an empty list, so it is non-null unless the JSON gives variants as null. With no
     * setter, the list can only be changed in place through getVariants.
     */
    @SerializedName("variants")
    private ArrayList<FreeProductVariants> variants = new ArrayList<>();

    public final String getHandle() {
        return this.handle;
    }

    public final String getId() {
        return this.id;
    }

    public final Image getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ArrayList<FreeProductVariants> getVariants() {
        return this.variants;
    }

    public final void setHandle(String handle) {
        this.handle = handle;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(Image image) {
        this.image = image;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only originalSrc is read from the image object. Other keys in it are ignored.
     */
    public static final class Image {
        @SerializedName("originalSrc")
        private String originalSrc;

        public final String getOriginalSrc() {
            return this.originalSrc;
        }
    }
}
