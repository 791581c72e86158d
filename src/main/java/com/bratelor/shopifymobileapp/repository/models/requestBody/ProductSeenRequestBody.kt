package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Reports to the app-builder backend that a device opened a product page.
 */
data class ProductSeenRequestBody(
    var shop: String? = null,
    var deviceId: String? = null,
    var data: ProductSeenData? = null
)
