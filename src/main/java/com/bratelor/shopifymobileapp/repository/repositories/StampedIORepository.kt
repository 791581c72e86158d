/*
 * Reads and posts Stamped.io reviews through serviceCall, which hands each outcome to the callback
 * and reports non-2xx replies with the request text.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/** Stamped.io product reviews. */
class StampedIORepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** A success carries StampedIOReviewResponse. */
    suspend fun getStampedIoReviews(
        restInterface: RestInterface, apiKey: String, storeHash: String, productId: String,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall("getStampedIoReviews", gson.toJson(hashMapOf("storeHash" to storeHash, "productId" to productId)), gson, preferences, callback) {
        // The report map omits apiKey and keeps only storeHash and productId.
        restInterface.getStampedIoReviews(apiKey, storeHash, productId)
    }

    /** Posts a review with the store's keys as the product page names them (storehash, token). */
    suspend fun createStampedIoReview(
        restInterface: RestInterface, storehash: String, token: String, productId: String,
        author: String, email: String, rate: String, title: String, message: String,
        productTitle: String, productUrl: String,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall(
        "createStampedIoReview",
        gson.toJson(hashMapOf(
            "productId" to productId, "author" to author, "email" to email, "rate" to rate,
            "title" to title, "message" to message, "productTitle" to productTitle, "productUrl" to productUrl
        )),
        gson, preferences, callback
    ) {
        // Every review field, the rating included, is a String passed through unchanged; for
        // example, a rating of "5" is both sent and reported as "5". The report map repeats these
        // fields but leaves out storehash and token.
        restInterface.createStampedIoReview(storehash, token, productId, author, email, rate, title, message, productTitle, productUrl)
    }
}
