/*
 * Holds the wishlist service's texts for a store: one heading string and six groups, each parsed
 * as an AdvancedWishListLanguage under its own key. The getters return each part as parsed.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AdvancedWishListStoreLanguageSettings {
    /**
     * The heading is the only plain string here; every other field is a nested object, so a key
     * that arrives as text instead of an object makes Gson fail the whole parse.
     */
    @SerializedName("heading_text")
    private String headingText;
    /**
     * A group whose key is absent stays null, so any getter may return null even when the others
     * are set.
     */
    @SerializedName("title")
    private AdvancedWishListLanguage title;
    @SerializedName("button")
    private AdvancedWishListLanguage button;
    @SerializedName("popup")
    private AdvancedWishListLanguage popup;
    @SerializedName("subscribe")
    private AdvancedWishListLanguage subscribe;
    @SerializedName("success_message")
    private AdvancedWishListLanguage successMessage;
    /**
     * The key is the lower-case "wishlist" while the field is wishList, so a rename must keep this
     * annotation, or the group parses as null.
     */
    @SerializedName("wishlist")
    private AdvancedWishListLanguage wishList;

    public final AdvancedWishListLanguage getButton() {
        return this.button;
    }

    public final String getHeadingText() {
        return this.headingText;
    }

    public final AdvancedWishListLanguage getPopup() {
        return this.popup;
    }

    public final AdvancedWishListLanguage getSubscribe() {
        return this.subscribe;
    }

    public final AdvancedWishListLanguage getSuccessMessage() {
        return this.successMessage;
    }

    public final AdvancedWishListLanguage getTitle() {
        return this.title;
    }

    public final AdvancedWishListLanguage getWishList() {
        return this.wishList;
    }

    public final void setButton(AdvancedWishListLanguage button) {
        this.button = button;
    }

    public final void setHeadingText(String headingText) {
        this.headingText = headingText;
    }

    public final void setPopup(AdvancedWishListLanguage popup) {
        this.popup = popup;
    }

    public final void setSubscribe(AdvancedWishListLanguage subscribe) {
        this.subscribe = subscribe;
    }

    public final void setSuccessMessage(AdvancedWishListLanguage successMessage) {
        this.successMessage = successMessage;
    }

    public final void setTitle(AdvancedWishListLanguage title) {
        this.title = title;
    }

    public final void setWishList(AdvancedWishListLanguage wishList) {
        this.wishList = wishList;
    }
}
