/*
 * Parses the bottom menu as an ordered list of items, since an ArrayList keeps the order of the
 * JSON array. Each item has a slug and two images of type AppSectionSliderImage.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AppBottomMenu {
    /**
     * A missing items key leaves getItems returning null, not an empty list.
     */
    @SerializedName("items")
    private ArrayList<MenuItem> items;

    public final ArrayList<MenuItem> getItems() {
        return this.items;
    }

    public final void setItems(ArrayList<MenuItem> items) {
        this.items = items;
    }

    public static final class MenuItem {
        @SerializedName("slug")
        private String slug;
        @SerializedName("image")
        private AppSectionSliderImage image;
        /**
         * The key is spelled in camelCase exactly as wishListedImage; any other spelling in the
         * reply leaves this field null while image still parses.
         */
        @SerializedName("wishListedImage")
        private AppSectionSliderImage wishListedImage;

        public final AppSectionSliderImage getImage() {
            return this.image;
        }

        public final String getSlug() {
            return this.slug;
        }

        public final AppSectionSliderImage getWishListedImage() {
            return this.wishListedImage;
        }

        public final void setImage(AppSectionSliderImage image) {
            this.image = image;
        }

        public final void setSlug(String slug) {
            this.slug = slug;
        }

        public final void setWishListedImage(AppSectionSliderImage wishListedImage) {
            this.wishListedImage = wishListedImage;
        }
    }
}
