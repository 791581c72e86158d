package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * A Shopify cart object (the cart.js shape): money in minor units as text, items keyed by row.
 */
data class CartDetails(
    @SerializedName("note") var note: String? = null,
    @SerializedName("attributes") var attributes: Map<String, Any>? = null,
    @SerializedName("original_total_price") var originalTotalPrice: String? = null,
    @SerializedName("total_price") var totalPrice: String? = null,
    @SerializedName("total_discount") var totalDiscount: String? = null,
    @SerializedName("total_weight") var totalWeight: String? = null,
    @SerializedName("item_count") var itemCount: String? = null,
    @SerializedName("items") var items: Map<String, Any>? = null,
    @SerializedName("requires_shipping") var requiresShipping: String? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("items_subtotal_price") var itemsSubtotalPrice: String? = null
)
