package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * One product of a sale, by numeric ids, with its stored price text.
 */
data class SaleItem(
    var title: String? = null,
    var productId: String? = null,
    var variantId: String? = null,
    var price: String? = null
)
