/*
 * Fetches and posts Yotpo reviews by wrapping each RestInterface call in serviceCall. Every method
 * hands serviceCall a call name, a string built from its inputs, the shared Gson and
 * SharedPreferences, the caller's callback, and a block that runs the Retrofit request. The
 * repository keeps no state of its own between calls, so each call stands alone.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.repository.models.requestBody.YotPoCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/** Yotpo product reviews; apiKey is the store's Yotpo app key. */
class YotPoRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** The first page of the product's reviews; a success carries YotPoReviewForProductModel. */
    suspend fun getYotPoReviewsOfAProduct(restInterface: RestInterface, apiKey: String, productId: String, callback: (Resource<Any>) -> Unit) =
        serviceCall("getYotPoReviewsOfAProduct", productId, gson, preferences, callback) {
            // No per_page or page query is sent here, unlike getYotPoReviews, which hits the same
            // reviews.json path. Retrofit puts apiKey and productId into the URL as path segments.
            restInterface.getYotPoReviewsOfAProduct(apiKey, productId)
        }

    /** A page of the product's reviews; a success carries YotPoReviewForProductModel. */
    suspend fun getYotPoReviews(
        restInterface: RestInterface, apiKey: String, productId: String, reviewsPerPage: String, page: String,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall(
        "getYotPoReviews", gson.toJson(hashMapOf("productId" to productId, "per_page" to reviewsPerPage, "page" to page)),
        gson, preferences, callback
    ) {
        // The string given to serviceCall is a JSON object of productId, per_page and page. Paging
        // values travel as strings, so "2" and "5" ask for the second page of five reviews.
        restInterface.getYotPoReviews(apiKey, productId, reviewsPerPage, page)
    }

    /**
     * The Gson text of the whole body is the string given to serviceCall, and the same object is
     * posted as JSON. The reply is typed Any, so a success carries whatever structure Gson parsed.
     */
    suspend fun createYotPoReview(restInterface: RestInterface, body: YotPoCreateReviewRequestBody, callback: (Resource<Any>) -> Unit) =
        serviceCall("createYotPoReview", gson.toJson(body), gson, preferences, callback) {
            restInterface.createYotPoReview(body)
        }
}
