package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Asks the volume-discount or product-options service for the discounted prices of a cart.
 */
data class CartDetailsRequestBody(
    var data: CartData? = null,
    var cartCollections: Map<Any, Any?>? = null,
    var storeId: String? = null,
    var discountCode: String? = null,
    var customerTags: String? = null
)
