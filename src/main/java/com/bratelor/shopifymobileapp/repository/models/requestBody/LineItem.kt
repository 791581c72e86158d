package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * One line of a Recharge checkout. The interval fields are set only for a subscribed product.
 */
data class LineItem(
    @SerializedName("product_id") var productId: Long? = null,
    @SerializedName("variant_id") var variantId: Long? = null,
    @SerializedName("quantity") var quantity: Int? = null,
    @SerializedName("price") var price: Double? = null,
    @SerializedName("line_price") var linePrice: Double? = null,
    @SerializedName("charge_interval_frequency") var chargeIntervalFrequency: Int? = null,
    @SerializedName("order_interval_frequency") var orderIntervalFrequency: Int? = null,
    @SerializedName("order_interval_unit") var orderIntervalUnit: String? = null
)
