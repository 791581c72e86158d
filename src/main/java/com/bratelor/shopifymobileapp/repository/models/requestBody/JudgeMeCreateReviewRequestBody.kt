package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * A new Judge.me review: url is the shop's domain and id the numeric product id.
 */
data class JudgeMeCreateReviewRequestBody(
    var url: String? = null,
    var id: String? = null,
    var name: String? = null,
    var email: String? = null,
    var rating: Float? = null,
    var title: String? = null,
    var body: String? = null
)
