package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The Hulk apps: reviews and questions of a product, the order status tracker, and the
 * notification history kept by the app-builder backend.
 */
class HulkAppsRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    // region Notifications and order tracking

    /** authorization is the app token; a success carries NotificationHistoryResponse. */
    suspend fun getNotificationHistory(restInterface: RestInterface, authorization: String, callback: (Resource<Any>) -> Unit) =
        serviceCall("getNotificationHistory", authorization, gson, preferences, callback) {
            restInterface.getNotificationHistory(authorization)
        }

    /** One page of the orders placed with email; a success carries OrderEmailSearchResponse. */
    suspend fun getEmailOrders(
        restInterface: RestInterface, token: String, email: String, page: String, limit: String,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall(
        "getEmailOrders", gson.toJson(hashMapOf("email" to email, "page" to page, "limit" to limit)),
        gson, preferences, callback
    ) {
        restInterface.getEmailOrders(token, email, page, limit)
    }

    /** The order orderId if it was placed with email; a success carries OrderDetail. */
    suspend fun getOrderByEmail(restInterface: RestInterface, token: String, orderId: String, email: String, callback: (Resource<Any>) -> Unit) =
        serviceCall("getOrderByEmail", gson.toJson(hashMapOf("orderId" to orderId, "email" to email)), gson, preferences, callback) {
            restInterface.getOrderByEmail(token, orderId, email)
        }

    /** A success carries OrderDetail. */
    suspend fun getOrderDetails(restInterface: RestInterface, token: String, orderId: String, callback: (Resource<Any>) -> Unit) =
        serviceCall("getOrderDetails", orderId, gson, preferences, callback) {
            restInterface.getOrderDetails(token, orderId)
        }
    // endregion

    // region Reviews and questions (customerId is null for a guest)

    /** A page of a product's reviews; a success carries HulkReviewResponse. */
    suspend fun getHulkAppsReviews(
        restInterface: RestInterface, apiKey: String?, customerId: String?, productId: String, page: Int,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall(
        "getHulkAppsReviews", gson.toJson(hashMapOf("customerId" to customerId, "productId" to productId, "page" to page)),
        gson, preferences, callback
    ) {
        restInterface.getHulkAppsReviews(apiKey, customerId, productId, page)
    }

    /** A page of a product's questions; a success carries HulkAppsQuestionsResponse. */
    suspend fun getHulkAppsQuestions(
        restInterface: RestInterface, apiKey: String?, customerId: String?, productId: String, page: Int,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall(
        "getHulkAppsQuestions", gson.toJson(hashMapOf("customerId" to customerId, "productId" to productId, "page" to page)),
        gson, preferences, callback
    ) {
        restInterface.getHulkAppsQuestions(apiKey, customerId, productId, page)
    }

    /** The extra fields of the review form; a success carries HulkAppsReviewsSettingsResponse. */
    suspend fun getHulkAppsReviewCustomFields(restInterface: RestInterface, apiKey: String?, callback: (Resource<Any>) -> Unit) =
        serviceCall("getHulkAppsReviewCustomFields", "", gson, preferences, callback) {
            restInterface.getHulkAppsReviewCustomFields(apiKey)
        }

    /**
     * Posts a review as a multipart form: its text fields, one JSON part per custom field and the
     * chosen photos and videos. A success carries HulkReviewCreateResponse.
     */
    suspend fun createHulkAppsReview(
        restInterface: RestInterface, apiKey: String?, customerId: String?, productId: RequestBody?,
        name: RequestBody, email: RequestBody, rating: RequestBody, title: RequestBody, message: RequestBody,
        customFields: List<RequestBody>, media: List<MultipartBody.Part>?,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall(
        "createHulkAppsReview",
        gson.toJson(hashMapOf(
            "customerId" to customerId, "productId" to productId?.requestBodyToString(),
            "name" to name.requestBodyToString(), "email" to email.requestBodyToString(),
            "rating" to rating.requestBodyToString(), "title" to title.requestBodyToString(),
            "message" to message.requestBodyToString(), "media" to (media?.size ?: 0)
        )),
        gson, preferences, callback
    ) {
        restInterface.createHulkAppsReview(apiKey, customerId, productId, name, email, rating, title, message, customFields, media)
    }

    /** A success carries HulkReviewCreateResponse. */
    suspend fun createHulkAppsQuestion(
        restInterface: RestInterface, apiKey: String?, customerId: String?, body: CreateHulkAppsQuestionRequestBody,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall("createHulkAppsQuestion", gson.toJson(body), gson, preferences, callback) {
        restInterface.createHulkAppsQuestion(apiKey, customerId, body)
    }

    /** Votes a review helpful or not (helpful null clears the vote); a success carries HulkReviewHelpfulResponse. */
    suspend fun addHulkAppsReviewsHelpful(
        restInterface: RestInterface, apiKey: String?, customerId: String?, reviewId: String, body: HulkReviewsHelpfulRequestBody,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall("addHulkAppsReviewsHelpful", gson.toJson(body), gson, preferences, callback) {
        restInterface.addHulkAppsReviewsHelpful(apiKey, reviewId, customerId, body)
    }

    /** Votes a question helpful or not; a success carries HulkQuestionHelpfulResponse. */
    suspend fun addHulkAppsQuestionsHelpful(
        restInterface: RestInterface, apiKey: String?, customerId: String?, questionId: String, body: HulkReviewsHelpfulRequestBody,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall("addHulkAppsQuestionsHelpful", gson.toJson(body), gson, preferences, callback) {
        restInterface.addHulkAppsQuestionsHelpful(apiKey, questionId, customerId, body)
    }
    // endregion
}
