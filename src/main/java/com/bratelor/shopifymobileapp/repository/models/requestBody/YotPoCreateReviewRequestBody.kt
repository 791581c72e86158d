package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * A new Yotpo review, under the keys of Yotpo's review widget API; the product id goes as sku.
 */
data class YotPoCreateReviewRequestBody(
    @SerializedName("appkey") var appkey: String? = null,
    @SerializedName("domain") var domain: String? = null,
    @SerializedName("sku") var productId: String? = null,
    @SerializedName("product_title") var productTitle: String? = null,
    @SerializedName("product_description") var productDescription: String? = null,
    @SerializedName("product_url") var productUrl: String? = null,
    @SerializedName("product_image_url") var productImageUrl: String? = null,
    @SerializedName("display_name") var displayName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("review_content") var reviewContent: String? = null,
    @SerializedName("review_title") var reviewTitle: String? = null,
    @SerializedName("review_score") var reviewScore: Float? = null
)
