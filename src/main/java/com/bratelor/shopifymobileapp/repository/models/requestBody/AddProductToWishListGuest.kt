package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * A guest's wishlist change, keyed by the guest UUID (null on the first add).
 */
data class AddProductToWishListGuest(
    @SerializedName("product_id") var productId: String? = null,
    @SerializedName("variant_id") var variantId: String? = null,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("shop") var shop: String? = null
)
