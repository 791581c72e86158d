/*
 * One product's entry in a wishlist status answer: its id, a status flag, the ids of the wishlists
 * that hold it, and the guest flag.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AdvancedWishListProductModel {
    @SerializedName("product_id")
    private String productId;
    /**
     * Primitive booleans cannot be null, so a key missing from the reply reads as false rather
     * than unknown.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("wishlist_ids")
    private ArrayList<String> wishListIds;
    /**
     * For a guest's list (by uuid): whether the product is in it.
     */
    @SerializedName("is_exist")
    private boolean isExist;

    public final String getProductId() {
        return this.productId;
    }

    public final boolean getStatus() {
        return this.status;
    }

    /**
     * Only Gson sets this flag, since the class has no setter for it.
     */
    public final boolean isExist() {
        return this.isExist;
    }

    public final ArrayList<String> getWishListIds() {
        return this.wishListIds;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setStatus(boolean status) {
        this.status = status;
    }

    public final void setWishListIds(ArrayList<String> wishListIds) {
        this.wishListIds = wishListIds;
    }
}
