package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Registers a device and its push token with the app-builder backend, with its tags.
 */
data class MobileUserRequestBody(
    var deviceId: String? = null,
    var fcmToken: String? = null,
    var deviceType: Int? = null,
    var appVersion: String? = null,
    var countryCode: String? = null,
    var lanCode: String? = null,
    var tags: Tags? = null
)
