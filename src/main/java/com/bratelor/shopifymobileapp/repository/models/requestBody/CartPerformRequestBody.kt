package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Reports a cart change of a device to the app-builder backend, like the other perform calls:
 * shop and device, here with the item quantity that the change left.
 */
data class CartPerformRequestBody(
    var shop: String? = null,
    var deviceId: String? = null,
    var quantity: Int? = null
)
