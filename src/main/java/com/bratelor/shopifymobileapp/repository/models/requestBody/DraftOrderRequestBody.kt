package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Asks the app-builder backend for a draft order of the cart, to pay on its invoice page.
 */
data class DraftOrderRequestBody(
    var cartJson: CartData? = null,
    var cartCollections: Map<Any, Any?>? = null,
    var storeId: String? = null,
    var discountCode: String? = null,
    var customerTags: String? = null
)
