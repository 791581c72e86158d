/*
 * One offer level whose price and quantity are both kept as the JSON's strings. Comparing
 * quantities needs parsing first, because as strings "10" sorts before "9".
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class VDOfferLevel {
    @SerializedName("price")
    private String price;
    @SerializedName("quantity")
    private String quantity;

    public final String getPrice() {
        return this.price;
    }

    public final String getQuantity() {
        return this.quantity;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
