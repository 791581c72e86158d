/*
 * Maps one free gift offer. mainProduct is one FreeProductMain, and freeProducts is a list of
 * them. Choice counts, a minimum amount and flags sit beside these. Every field has both a getter
 * and a setter, so an offer can be read from JSON or built and changed in code afterwards.
 * Primitive fields default to false or 0 when their keys are absent, while the object fields
 * default to null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A free gift offer of the app settings. offerType is "base_on_product" or
 * "base_on_cart_total".
 */
public final class FreeProductMotivator {
    @SerializedName("autoAdd")
    private boolean autoAdd;
    /**
     * Null when the key is missing, since no empty list is set here. This differs from
     * FreeProductMain.variants.
     */
    @SerializedName("freeProducts")
    private ArrayList<FreeProductMain> freeProducts;
    /**
     * Kept as text, not a boolean, so its value is whatever string the settings carry. Compare it
     * as a string.
     */
    @SerializedName("freeProductsAddToCart")
    private String freeProductsAddToCart;
    @SerializedName("mainProduct")
    private FreeProductMain mainProduct;
    /**
     * maximumChoice and minimumChoice are ints that read 0 when absent. Check for 0 before using
     * one as a bound.
     */
    @SerializedName("maximumChoice")
    private int maximumChoice;
    /**
     * A double, so a fractional amount such as 49.5 keeps its fraction. A missing key reads as
     * 0.0.
     */
    @SerializedName("minimumAmount")
    private double minimumAmount;
    @SerializedName("minimumChoice")
    private int minimumChoice;
    @SerializedName("offerType")
    private String offerType;

    public final boolean getAutoAdd() {
        return this.autoAdd;
    }

    public final ArrayList<FreeProductMain> getFreeProducts() {
        return this.freeProducts;
    }

    public final String getFreeProductsAddToCart() {
        return this.freeProductsAddToCart;
    }

    public final FreeProductMain getMainProduct() {
        return this.mainProduct;
    }

    public final int getMaximumChoice() {
        return this.maximumChoice;
    }

    public final double getMinimumAmount() {
        return this.minimumAmount;
    }

    public final int getMinimumChoice() {
        return this.minimumChoice;
    }

    public final String getOfferType() {
        return this.offerType;
    }

    public final void setAutoAdd(boolean autoAdd) {
        this.autoAdd = autoAdd;
    }

    public final void setFreeProducts(ArrayList<FreeProductMain> freeProducts) {
        this.freeProducts = freeProducts;
    }

    public final void setFreeProductsAddToCart(String freeProductsAddToCart) {
        this.freeProductsAddToCart = freeProductsAddToCart;
    }

    public final void setMainProduct(FreeProductMain mainProduct) {
        this.mainProduct = mainProduct;
    }

    public final void setMaximumChoice(int maximumChoice) {
        this.maximumChoice = maximumChoice;
    }

    public final void setMinimumAmount(double minimumAmount) {
        this.minimumAmount = minimumAmount;
    }

    public final void setMinimumChoice(int minimumChoice) {
        this.minimumChoice = minimumChoice;
    }

    public final void setOfferType(String offerType) {
        this.offerType = offerType;
    }
}
