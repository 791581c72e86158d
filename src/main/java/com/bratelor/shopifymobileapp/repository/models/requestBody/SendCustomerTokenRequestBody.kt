package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Links a signed-in customer to the device's push token.
 */
data class SendCustomerTokenRequestBody(
    var deviceId: String? = null,
    var customerId: String? = null,
    var token: String? = null
)
