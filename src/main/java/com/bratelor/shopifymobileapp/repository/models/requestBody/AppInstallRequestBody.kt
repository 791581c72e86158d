package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Reports the first start of the app on a device to the app-builder backend.
 */
data class AppInstallRequestBody(
    var shop: String? = null,
    var deviceId: String? = null,
    var data: AppInstallData? = null
)
