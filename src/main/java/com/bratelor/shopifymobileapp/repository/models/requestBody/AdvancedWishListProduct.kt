package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Both ids default to null and are written under snake_case JSON keys.
 * In the wishlist app's product lists each entry also carries the product's title, image and
 * price, which the wishlist screens show.
 */
data class AdvancedWishListProduct(
        @SerializedName("product_id") var productId: String? = null,
        @SerializedName("variant_id") var variantId: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("image") var image: String? = null,
        @SerializedName("price") var price: String? = null
)
