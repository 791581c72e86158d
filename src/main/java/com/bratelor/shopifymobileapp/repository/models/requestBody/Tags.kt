package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The tags of a mobile user: where it came from, its Shopify customer and its last cart update.
 */
data class Tags(
    var source: String? = null,
    var shopifyCustomerId: String? = null,
    var cartUpdate: String? = null
)
