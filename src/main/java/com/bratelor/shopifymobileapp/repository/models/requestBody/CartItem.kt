package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * One line of a Shopify cart object (the cart.js shape), money in minor units as text.
 */
data class CartItem(
    @SerializedName("id") var id: String? = null,
    @SerializedName("key") var key: String? = null,
    @SerializedName("properties") var properties: Map<Any, Any>? = null,
    @SerializedName("properties2") var properties2: Map<Any, Any>? = null,
    @SerializedName("quantity") var quantity: String? = null,
    @SerializedName("variant_id") var variantId: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("price") var price: String? = null,
    @SerializedName("original_price") var originalPrice: String? = null,
    @SerializedName("discounted_price") var discountedPrice: String? = null,
    @SerializedName("line_price") var linePrice: String? = null,
    @SerializedName("original_line_price") var originalLinePrice: String? = null,
    @SerializedName("total_discount") var totalDiscount: String? = null,
    @SerializedName("taxable") var taxable: String? = null,
    @SerializedName("product_id") var productId: String? = null,
    @SerializedName("product_has_only_default_variant") var productHasOnlyDefaultVariant: String? = null,
    @SerializedName("gift_card") var giftCard: String? = null,
    @SerializedName("final_price") var finalPrice: String? = null,
    @SerializedName("final_line_price") var finalLinePrice: String? = null,
    @SerializedName("product_title") var productTitle: String? = null,
    @SerializedName("variant_title") var variantTitle: String? = null,
    @SerializedName("variant_options") var variantOptions: List<Any>? = null,
    @SerializedName("options_with_values") var optionsWithValues: List<Any>? = null,
    @SerializedName("line_level_total_discount") var lineLevelTotalDiscount: String? = null
)
