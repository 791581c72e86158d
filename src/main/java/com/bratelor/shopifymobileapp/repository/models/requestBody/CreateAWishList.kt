package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Creates a named wishlist for a customer.
 */
data class CreateAWishList(
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("shop") var shop: String? = null
)
