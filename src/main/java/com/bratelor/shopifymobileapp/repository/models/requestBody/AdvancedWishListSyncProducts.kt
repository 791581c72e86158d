package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Moves the guest wishlist (uuid) into the signed-in customer's wishlists.
 */
data class AdvancedWishListSyncProducts(
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("shop") var shop: String? = null,
    @SerializedName("uuid") var uuid: String? = null
)
