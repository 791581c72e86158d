/*
 * Three Judge.me calls, each wrapped in serviceCall so that the callback gets a Resource and a
 * non-2xx reply is reported. The calls look up Judge.me's product id by handle, read a page of
 * reviews by product id, and post a review.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/** Judge.me product reviews; judgeMeDomain is the shop's myshopify domain. */
class JudgeMeRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** Judge.me's own id of the product with this handle; a success carries JudgeMeProductIdResponse. */
    suspend fun getJudgeMeProductId(
        restInterface: RestInterface, judgeMeDomain: String, handle: String, judgeMeToken: String,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall("getJudgeMeProductId", gson.toJson(hashMapOf("shop_domain" to judgeMeDomain, "handle" to handle)), gson, preferences, callback) {
        // The report map holds the domain and the handle but not judgeMeToken.
        restInterface.getJudgeMeProductId(judgeMeDomain, handle, judgeMeToken)
    }

    /** A page of the product's reviews; a success carries JudgeMeReviewModel. */
    suspend fun getJudgeMeProductReviews(
        restInterface: RestInterface, judgeMeDomain: String, reviewCount: String, page: String, judgeMeToken: String, productId: String,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall(
        "getJudgeMeProductReviews",
        gson.toJson(hashMapOf("shop_domain" to judgeMeDomain, "per_page" to reviewCount, "page" to page, "product_id" to productId)),
        gson, preferences, callback
    ) {
        // Count and page are strings passed through without parsing; for example, reviewCount "10"
        // and page "2" reach the endpoint as those exact strings. The token is again left out of
        // the report.
        restInterface.getJudgeMeProductReviews(judgeMeDomain, reviewCount, page, judgeMeToken, productId)
    }

    suspend fun createAJudgeMeReview(restInterface: RestInterface, body: JudgeMeCreateReviewRequestBody, callback: (Resource<Any>) -> Unit) =
        serviceCall("createAJudgeMeReview", gson.toJson(body), gson, preferences, callback) {
            // There is no domain or token argument here, so whatever the request needs must
            // already be in body, whose JSON is also the report text.
            restInterface.createAJudgeMeReview(body)
        }
}
