package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Both ids default to null and are written under snake_case JSON keys.
 */
data class AdvancedWishListProduct(
        @SerializedName("product_id") var productId: String? = null,
        @SerializedName("variant_id") var variantId: String? = null
)
