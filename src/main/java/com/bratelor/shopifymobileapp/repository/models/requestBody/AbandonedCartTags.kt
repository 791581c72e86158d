package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The abandoned-cart tags of one device: the last product added and when, in epoch seconds. userId
 * stays null for a guest; the removal body sends empty product fields and no time.
 */
data class AbandonedCartTags(
    var source: String? = null,
    var userId: String? = null,
    var cartImage: String? = null,
    var productName: String? = null,
    var productId: String? = null,
    var timeStamp: Long? = null
)
