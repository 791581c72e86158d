/*
 * Holds two Boolean switches, search and cart, and three images of the AppSectionSliderImage type
 * for the logo, search icon and cart icon, all filled by Gson from JSON keys of the same names.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppHeader {
    /**
     * Boolean wrapper: true, false, or null when the key is missing; unboxing null into a boolean
     * throws NullPointerException, so compare with Boolean.TRUE when reading it.
     */
    @SerializedName("search")
    private Boolean search;
    @SerializedName("cart")
    private Boolean cart;
    /**
     * Each image is null when its key is absent, whatever the search and cart switches say.
     */
    @SerializedName("logo")
    private AppSectionSliderImage logo;
    @SerializedName("searchIcon")
    private AppSectionSliderImage searchIcon;
    @SerializedName("cartIcon")
    private AppSectionSliderImage cartIcon;

    public final Boolean getCart() {
        return this.cart;
    }

    public final AppSectionSliderImage getCartIcon() {
        return this.cartIcon;
    }

    public final AppSectionSliderImage getLogo() {
        return this.logo;
    }

    public final Boolean getSearch() {
        return this.search;
    }

    public final AppSectionSliderImage getSearchIcon() {
        return this.searchIcon;
    }

    public final void setCart(Boolean cart) {
        this.cart = cart;
    }

    public final void setCartIcon(AppSectionSliderImage cartIcon) {
        this.cartIcon = cartIcon;
    }

    public final void setLogo(AppSectionSliderImage logo) {
        this.logo = logo;
    }

    public final void setSearch(Boolean search) {
        this.search = search;
    }

    public final void setSearchIcon(AppSectionSliderImage searchIcon) {
        this.searchIcon = searchIcon;
    }
}
