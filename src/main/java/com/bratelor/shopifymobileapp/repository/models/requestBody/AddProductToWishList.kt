package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Adds a product variant to a customer's wishlists; an empty wishListIds takes it out of all.
 */
data class AddProductToWishList(
    @SerializedName("product_id") var productId: String? = null,
    @SerializedName("variant_id") var variantId: String? = null,
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("wishlist_ids") var wishListIds: ArrayList<String>? = null,
    @SerializedName("shop") var shop: String? = null
)
