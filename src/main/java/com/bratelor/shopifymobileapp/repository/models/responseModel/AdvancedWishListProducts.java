package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The guest's wish-listed products, as the same product and variant pairs the requests send.
 */
public final class AdvancedWishListProducts {
    @SerializedName("data")
    private ArrayList<AdvancedWishListProduct> data;

    public final ArrayList<AdvancedWishListProduct> getData() {
        return this.data;
    }

    public final void setData(ArrayList<AdvancedWishListProduct> data) {
        this.data = data;
    }
}
