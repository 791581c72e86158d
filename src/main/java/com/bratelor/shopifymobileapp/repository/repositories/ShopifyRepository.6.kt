package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartDetailsRequestBody
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody

/**
 * Each call hands its outcome to onResult instead of returning it. Exceptions from the call become
 * Resource.error and are not reported, while HTTP error responses are both returned and reported.
 */
class ShopifyRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences,
) {

    suspend fun getBlogs(
        apiInterface: RestInterface,
        token: String,
        blogId: String,
        onResult: (Resource<Any?>) -> Unit
    ) {
        // A thrown exception with a null message falls back to its toString, so the error text is
        // never null.
        runCatching {
            apiInterface.getBlogs(
                token,
                blogId = blogId
            )
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else {
                val error = apiCall.message()
                // onResult runs before sendErrorData, so the caller gets the error even if
                // reporting is slow or fails.
                onResult(Resource.error(error, null))
                val params = hashMapOf("token" to token, "blogId" to blogId)
                BaseApplication.sendErrorData(
                    "getBlogs",
                    gson.toJson(params),
                    apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", preferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    suspend fun getArticleResponse(
        apiInterface: RestInterface,
        token: String,
        blogId: String,
        articleId: String,
        onResult: (Resource<Any?>) -> Unit
    ) {
        runCatching {
            apiInterface.getArticleResponse(token, blogId, articleId)
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else {
                val error = apiCall.message()
                onResult(Resource.error(error, null))
                val params = hashMapOf("token" to token, "blogId" to blogId, "articleId" to articleId)
                BaseApplication.sendErrorData(
                    "getArticleResponse",
                    gson.toJson(params),
                  apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", preferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    suspend fun getCartDetails(
        apiInterface: RestInterface,
        body: CartDetailsRequestBody,
        onResult: (Resource<Any?>) -> Unit
    ) {
        runCatching {
            apiInterface.getCartDetails(body)
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else {
                val error = apiCall.message()
                onResult(Resource.error(error, null))
                // The whole request body is serialized for the report, so the parameters are not
                // rebuilt by hand.
                BaseApplication.sendErrorData(
                    "getCartDetails",
                    gson.toJson(body),
                    apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", preferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

    suspend fun getCustomerMetaFields(
        apiInterface: RestInterface,
        token: String,
        customerId: String,

        onResult: (Resource<Any?>) -> Unit
    ) {
        // The parameters are built before the call, unlike the other methods, but they are read
        // only when reporting a failed response.
        val params = hashMapOf("token" to token, "customerId" to customerId)
        runCatching {
            apiInterface.getCustomerMetaFields(token, customerId)
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else {
                val error = apiCall.message()
                onResult(Resource.error(error, null))
                BaseApplication.sendErrorData(
                    "getCustomerMetaFields",
                    gson.toJson(params),

                    apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", preferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }


    suspend fun getDefaultAddress(
        apiInterface: RestInterface,
        token: String,
        Query: RequestBody,
        onResult: (Resource<Any?>) -> Unit
    ) {
        // A 429 response calls this method again with the same arguments. Nothing is reported for
        // it, and onResult is invoked by the repeated call instead.
        runCatching {
            apiInterface.getDefaultAddress(token, body = Query)
        }.onSuccess { apiCall ->
            if (apiCall.isSuccessful) {
                onResult(Resource.success(apiCall.body()))
            } else if (apiCall.code() == 429) {
                // Rate limited: repeat the request
                getDefaultAddress(apiInterface, token, Query, onResult)
            } else {
                val error = apiCall.message()
                onResult(Resource.error(error, null))
                // The request body is logged as text through requestBodyToString rather than
                // through Gson.
                BaseApplication.sendErrorData(
                    "getDefaultAddress",
                    requestBodyToString(Query),
                    apiCall.code().toString(),
                    gson.toJson(apiCall.body()) ?: "", preferences = preferences
                )
            }
        }.onFailure { e ->
            onResult(Resource.error(e.message ?: e.toString(), null))
        }
    }

}
