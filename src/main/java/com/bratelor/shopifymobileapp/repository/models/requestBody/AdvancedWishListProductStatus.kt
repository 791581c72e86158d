package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Asks which of the listed products are in the customer's wishlists, or in a guest's list (uuid).
 */
data class AdvancedWishListProductStatus(
    @SerializedName("shop") var shop: String? = null,
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("ids") var ids: ArrayList<AdvancedWishListProduct>? = null,
    @SerializedName("uuid") var uuid: String? = null
)
