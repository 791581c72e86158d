/*
 * Has only setters: the caller fills it, and Gson reads its private fields directly when
 * serializing. All four values are strings, so a quantity set as "1" is sent as the JSON string
 * "1", not a number.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * A restock alert request for one variant.
 */
public final class NotifyMe {
    @SerializedName("email")
    private String email;
    @SerializedName("productId")
    private String productId;
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("variantId")
    private String variantId;

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public final void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
