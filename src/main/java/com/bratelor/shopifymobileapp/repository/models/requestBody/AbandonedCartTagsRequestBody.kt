package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Sets (or, with emptied tags, removes) a device's abandoned-cart tags. The checkout's older form
 * fills the customer, category and per-product tags, the note and the email instead.
 */
data class AbandonedCartTagsRequestBody(
    var deviceId: String? = null,
    var tags: AbandonedCartTags? = null,
    var customerId: String? = null,
    var collectionId: String? = null,
    var categoryTags: ArrayList<String>? = null,
    var allTags: ArrayList<AllTags>? = null,
    var note: String? = null,
    var email: String? = null
)
