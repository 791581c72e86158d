package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody

// Suspending calls that fetch pages, product details, metafields, product options and
// products by handle, pass the result to a callback and report failed responses.
class ShopifyRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    suspend fun getPagesResponse(
        baseApi: RestInterface,
        storeId: String,
        pageId: String,
        onResult: (Resource<*>) -> Unit
    ) {
        // A thrown exception, such as a network failure, reaches the caller as an error. The
        // exception's text is used when it has no message, and the early return skips the response
        // handling.
        val response = try {
            baseApi.getPagesResponse(storeId, pageId)
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            onResult(Resource.success(response.body()))
        } else {
            // The caller gets the error before the failure is reported with the call name, a
            // request description, the status code and the serialized body.
            onResult(Resource.error(response.raw().message, null))
            BaseApplication.sendErrorData(
                "getPagesResponse",
                storeId,
                response.raw().code.toString(),
                gson.toJson(response.body()) ?: "",
                preferences
            )
        }
    }

    suspend fun getProductDetails(
        baseApi: RestInterface,
        storeId: String,
        rawQuery: RequestBody,
        onResult: (Resource<*>) -> Unit
    ) {
        val response = try {
            baseApi.getProductDetails(
                storeId = storeId,
                rawQuery = rawQuery
            )
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            onResult(Resource.success(response.body()))
        } else {
            onResult(Resource.error(response.raw().message, null))
            // The request body is sent as text so the report shows which query failed.
            BaseApplication.sendErrorData(
                "getProductDetails",
                rawQuery.requestBodyToString(),
                response.raw().code.toString(),
                gson.toJson(response.body()) ?: "",
                preferences
            )
        }
    }

    suspend fun getProductMetaFields(
        baseApi: RestInterface,
        token: String,
        productId: String,
        onResult: (Resource<*>) -> Unit
    ) {
        // This map only describes the request in the error report. It is filled before the call so
        // it is ready if the response fails.
        val param = hashMapOf<String, String>()
        param["token"] = token
        param["productId"] = productId
        val response = try {
            baseApi.getProductMetaFields(token = token, productId = productId)
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            onResult(Resource.success(response.body()))
        } else {
            onResult(Resource.error(response.raw().message, null))
            BaseApplication.sendErrorData(
                "getProductMetaFields",
                gson.toJson(param),
                response.raw().code.toString(),
                gson.toJson(response.body()) ?: "",
                preferences
            )
        }
    }

    suspend fun getProductOptions(
        baseApi: RestInterface,
        storeId: String,
        productId: String,
        onResult: (Resource<*>) -> Unit
    ) {
        val response = try {
            baseApi.getProductOptions(storeId = storeId, productId = productId)
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            onResult(Resource.success(response.body()))
        } else {
            onResult(Resource.error(response.raw().message, null))
            // These parameters identify the failed request in the report. They are built only on
            // failure.
            val params = hashMapOf<String, String>()
            params["storeId"] = storeId
            params["productId"] = productId
            BaseApplication.sendErrorData(
                "getProductOptions",
                gson.toJson(params),
                response.raw().code.toString(),
                gson.toJson(response.body()) ?: "",
                preferences
            )
        }
    }

    suspend fun getProductsByHandle(
        baseApi: RestInterface,
        storeId: String,
        escapedProductId: RequestBody,
        onResult: (Resource<*>) -> Unit
    ) {
        // Unlike the other calls, a 429 status here leads to a new attempt rather than an error.
        val response = try {
            baseApi.getProductsByHandle(
                storeId = storeId,
                rawQuery = escapedProductId
            )
        } catch (e: Throwable) {
            onResult(Resource.error(e.message ?: e.toString(), null))
            return
        }
        if (response.isSuccessful) {
            onResult(Resource.success(response.body()))
        } else {
            // Too many requests: repeat the same call
            if (response.raw().code == 429) {
                // A 429 response repeats the identical call with the same arguments, so onResult
                // is called once, by the first attempt that ends in success, an exception or
                // another status.
                getProductsByHandle(baseApi, storeId, escapedProductId, onResult)
            } else {
                onResult(Resource.error(response.raw().message, null))
                BaseApplication.sendErrorData(
                    "getProductsByHandle",
                    escapedProductId.requestBodyToString(),
                    response.raw().code.toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }
    }

}
