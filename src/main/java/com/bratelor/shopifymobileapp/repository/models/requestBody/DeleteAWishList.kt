package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Deletes one of a customer's wishlists.
 */
data class DeleteAWishList(
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("wishlist_id") var wishListId: String? = null,
    @SerializedName("shop") var shop: String? = null
)
