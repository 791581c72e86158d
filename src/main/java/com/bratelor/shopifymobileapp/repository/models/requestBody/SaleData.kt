package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * An order placed from the app: its number ("*" when not known), total and products.
 */
data class SaleData(
    var orderId: String? = null,
    var total: String? = null,
    var items: ArrayList<SaleItem>? = null
)
