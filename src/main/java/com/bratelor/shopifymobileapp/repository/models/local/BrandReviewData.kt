package com.bratelor.shopifymobileapp.repository.models.local

/**
 * The reviews of the store's brand (not of one product): their average rating, how many there are,
 * and the reviews themselves, newest first.
 */
data class BrandReviewData(
    val brandDataList: ArrayList<BrandReview>?,
    val avgRating: Double,
    val totalCount: Long
) {
    /** One brand review; [dateCreated] is in the form yyyy-MM-dd'T'HH:mm:ss'Z'. */
    data class BrandReview(
        val review: String?,
        val reviewTitle: String?,
        val reviewer: String?,
        val dateCreated: String,
        val rating: Double?
    )
}
