package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Tells the app-builder backend that an abandoned cart was bought. The cart screens send shop,
 * deviceId and data; the checkout's older form names the device, the email and the customer.
 */
data class AbandonedCartConversionBody(
    var shop: String? = null,
    var deviceId: String? = null,
    var data: AbandonedCartConversionData? = null,
    var email: String? = null,
    var customerId: String? = null
) {
    constructor(deviceID: String?, email: String?, customerId: String?) :
            this(deviceId = deviceID, email = email, customerId = customerId)
}
