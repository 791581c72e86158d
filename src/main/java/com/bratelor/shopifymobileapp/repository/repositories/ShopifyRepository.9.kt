package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody

/**
 * Each call reports its outcome through the callback rather than a return value. Preferences and
 * gson are used only when reporting failed HTTP responses.
 */
class ShopifyRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) {

    suspend fun getRechargeResponse(
        restInterface: RestInterface,
        token: String,
        callback: (Resource<Any>) -> Unit
    ) {
        // A thrown exception, such as a network or parsing error, becomes an error Resource and is
        // not passed to sendErrorData. Only non-2xx responses are reported there.
        runCatching {
            restInterface.getRechargeresponse(token)
        }.onFailure
        {
            callback(
                Resource.error(
                    it.message ?: it.toString(), null
                )
            )

        }.onSuccess {
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                // The callback receives the HTTP reason phrase, which can be empty (for example
                // over HTTP/2), and does so before the failure is reported.
                callback(Resource.error(it.raw().message, null))
                BaseApplication.sendErrorData(
                    "getRechargeResponse",
                    token,
                    it.raw().code.toString(),
                    gson.toJson(it.body()) ?: "",
                    preferences
                )
            }
        }

    }

    suspend fun getSearchProducts(
        restInterface: RestInterface,
        token: String,
        query: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {

        runCatching {
            restInterface.getSearchProducts(
                token = token,
                shopifyQuery = query
            )
        }.onFailure
        { callback(Resource.error(it.message ?: it.toString(), null)) }
            .onSuccess {
                // A 429 response retries recursively with the same arguments and no delay. The
                // callback fires once, only after a non-429 response or an exception ends the
                // chain.
                if (it.isSuccessful) {
                    callback(Resource.success(it.body()))
                } else if (it.raw().code == 429) {
                    // Too many requests: retry the same search
                    getSearchProducts(
                        restInterface,
                        token,
                        query,
                        callback
                    )
                } else {
                    callback(Resource.error(it.raw().message, null))
                    // The request body is logged as text here, in the slot where
                    // getRechargeResponse logs the token.
                    BaseApplication.sendErrorData(
                        "getSearchProducts",
                        requestBodyToString(query),
                        it.raw().code.toString(),
                        gson.toJson(it.body()) ?: "",
                        preferences
                    )
                }

            }
    }

    suspend fun getStatusOfAnOrder(
        restInterface: RestInterface,
        token: String,
        orderId: String,
        apiVersion: String,
        callback: (Resource<Any>) -> Unit
    ) {
        runCatching {
            restInterface.getStatusOfAnOrder(token, orderId, apiVersion)
        }.onFailure
        { callback(Resource.error(it.message ?: it.toString(), null)) }.onSuccess {
            if (it.isSuccessful) {
                callback(Resource.success(it.body()))
            } else {
                callback(Resource.error(it.raw().message, null))
                // The request fields are sent as one JSON object, e.g.
                // {"token":"…","orderId":"…","apiVersion":"…"}. HashMap key order is not fixed.
                BaseApplication.sendErrorData(
                    "createADraftOrder2", gson.toJson(hashMapOf(
                        "token" to token,
                        "orderId" to orderId,
                        "apiVersion" to apiVersion
                    )), it.raw().code.toString(),
                    gson.toJson(it.body()) ?: "",
                    preferences
                )
            }
        }

    }

    suspend fun getSubscriptionVariantOfProduct(
        restInterface: RestInterface,
        token: String,
        productId:String,
        variantId:String,
        callback: (Resource<Any>) -> Unit
    ) {
        runCatching {
            restInterface.getSubscriptionVariantOfProduct(token,productId,variantId)

        }.onFailure
        { callback(Resource.error(it.message ?: it.toString(), null)) }
            .onSuccess {
                if (it.isSuccessful) {
                    callback(Resource.success(it.body()))
                } else {
                    callback(Resource.error(it.raw().message, null))
                    BaseApplication.sendErrorData(
                        "getSubscriptionVariantOfProduct", gson.toJson(hashMapOf(
                            "token" to token,
                            "productId" to productId,
                            "variantId" to variantId
                        )), it.raw().code.toString(),
                        gson.toJson(it.body()) ?: "",
                        preferences
                    )
                }
            }

    }

}
