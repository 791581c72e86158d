/*
 * Describes one shipping option of a checkout: a handle, a title and a price, all strings from the
 * JSON. It is Serializable, so a list of rates can be passed on whole. The handle is the value
 * sent back to pick a rate. Price stays text, so totals need parsing first.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CheckoutShippingRate implements Serializable {
    @SerializedName("handle")
    private String handle;
    @SerializedName("title")
    private String title;
    @SerializedName("price")
    private String price;

    public final String getHandle() {
        return this.handle;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setHandle(String handle) {
        this.handle = handle;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
