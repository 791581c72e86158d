/*
 * Parses a store's wishlist configuration into three blocks: general switches, style values and
 * the language texts. Gson fills each block by its key, and a block missing from the reply makes
 * its getter return null, so a caller reads a switch only after checking its block.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AdvancedWishListStoreSettings {
    @SerializedName("general")
    private General general;
    @SerializedName("style")
    private Style style;
    @SerializedName("language")
    private AdvancedWishListStoreLanguageSettings language;

    public final General getGeneral() {
        return this.general;
    }

    public final AdvancedWishListStoreLanguageSettings getLanguage() {
        return this.language;
    }

    public final Style getStyle() {
        return this.style;
    }

    public final void setGeneral(General general) {
        this.general = general;
    }

    public final void setLanguage(AdvancedWishListStoreLanguageSettings language) {
        this.language = language;
    }

    public final void setStyle(Style style) {
        this.style = style;
    }

    /**
     * The switches are primitive booleans, so an absent key reads as false; for example, a reply
     * with only has_multiple_wishlist set to true yields guest use off and delete on move off.
     */
    public static final class General {
        @SerializedName("is_guest_enabled")
        private boolean isGuestEnabled;
        @SerializedName("has_multiple_wishlist")
        private boolean hasMultipleWishList;
        @SerializedName("delete_on_move_to_wishlist")
        private boolean deleteOnMoveToWishList;

        public final boolean getDeleteOnMoveToWishList() {
            return this.deleteOnMoveToWishList;
        }

        public final boolean getHasMultipleWishList() {
            return this.hasMultipleWishList;
        }

        /**
         * The accessors are named isGuestEnabled and setGuestEnabled, while Gson uses only the
         * annotated key is_guest_enabled, so renaming them does not change parsing.
         */
        public final boolean isGuestEnabled() {
            return this.isGuestEnabled;
        }

        public final void setDeleteOnMoveToWishList(boolean deleteOnMoveToWishList) {
            this.deleteOnMoveToWishList = deleteOnMoveToWishList;
        }

        public final void setGuestEnabled(boolean isGuestEnabled) {
            this.isGuestEnabled = isGuestEnabled;
        }

        public final void setHasMultipleWishList(boolean hasMultipleWishList) {
            this.hasMultipleWishList = hasMultipleWishList;
        }
    }

    /**
     * Colours and the border radius stay as the text sent, with no parsing or checks here. A
     * caller converts them, for example turning a radius "8" into a number, and must handle a
     * value that is null or not numeric.
     */
    public static final class Style {
        @SerializedName("theme_color")
        private String themeColor;
        @SerializedName("button_text_color")
        private String buttonTextColor;
        @SerializedName("button_border_radius")
        private String buttonBorderRadius;

        public final String getButtonBorderRadius() {
            return this.buttonBorderRadius;
        }

        public final String getButtonTextColor() {
            return this.buttonTextColor;
        }

        public final String getThemeColor() {
            return this.themeColor;
        }

        public final void setButtonBorderRadius(String buttonBorderRadius) {
            this.buttonBorderRadius = buttonBorderRadius;
        }

        public final void setButtonTextColor(String buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
        }

        public final void setThemeColor(String themeColor) {
            this.themeColor = themeColor;
        }
    }
}
