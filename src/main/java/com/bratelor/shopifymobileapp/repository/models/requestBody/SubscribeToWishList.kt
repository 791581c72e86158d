package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Subscribes an email to (or unsubscribes it from) a wishlist's updates.
 */
data class SubscribeToWishList(
    @SerializedName("wishlist_id") var wishListId: String? = null,
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("shop") var shop: String? = null
)
