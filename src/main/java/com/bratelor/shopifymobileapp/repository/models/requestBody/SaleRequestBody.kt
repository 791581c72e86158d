package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Reports a sale made in the app to the app-builder backend.
 */
data class SaleRequestBody(
    var shop: String? = null,
    var deviceId: String? = null,
    var data: SaleData? = null
)
