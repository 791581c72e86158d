package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * A shopper's question about a product for the HulkApps Q&A service.
 */
data class CreateHulkAppsQuestionRequestBody(
    var productId: String? = null,
    var name: String? = null,
    var email: String? = null,
    var question: String? = null
)
