package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody

/**
 * Each call reports its outcome through the callback once. Thrown exceptions become Resource.error
 * but are not passed to sendErrorData; only non-success HTTP responses are.
 */
class ShopifyRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    suspend fun stampedAllRateReview(
        restInterface: RestInterface,
        shopifyQuery: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {
        runCatching { restInterface.stampedAllRateReview(body = shopifyQuery) }.onSuccess {
            if (it.isSuccessful()) callback.invoke(Resource.success(it.body()))
            else {
                // Every non-success code, 429 included, ends here; unlike the address updates,
                // this call is never resent.
                callback.invoke(Resource.error(it.raw().message, null))
                BaseApplication.sendErrorData(
                    "stampedAllRateReview",
                    requestBodyToString(shopifyQuery),
                    it.raw().code.toString(),
                    gson.toJson(it.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { callback.invoke(Resource.error(it.message ?: it.toString(), null)) }
    }

    suspend fun updateAddress(
        restInterface: RestInterface,
        addressId: String,
        shopifyQuery: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {
        runCatching { restInterface.updateAddress(addressId, body = shopifyQuery) }.onSuccess {
            if (it.isSuccessful()) callback.invoke(Resource.success(it.body()))
            else {
                // Too many requests: send the same request again
                if (it.raw().code == 429)
                    // A 429 resends the same addressId and body at once. Only the attempt that
                    // does not get a 429 calls the callback, so the caller sees one result.
                    updateAddress(restInterface, addressId, shopifyQuery, callback)
                else {
                    callback.invoke(Resource.error(it.raw().message, null))
                    BaseApplication.sendErrorData(
                        "updateAddress",
                        requestBodyToString(shopifyQuery),
                        it.raw().code.toString(),
                        gson.toJson(it.body()) ?: "",
                        preferences
                    )
                }
            }
        }.onFailure { callback.invoke(Resource.error(it.message ?: it.toString(), null)) }
    }

    suspend fun updateDefaultAddress(
        restInterface: RestInterface,
        addressId: String,
        shopifyQuery: RequestBody,
        callback: (Resource<Any>) -> Unit
    ) {
        runCatching {
            restInterface.updateDefaultAddress(addressId, body = shopifyQuery)
        }.onSuccess {
            if (it.isSuccessful()) callback.invoke(Resource.success(it.body()))
            else {
                // Too many requests: send the same request again
                if (it.raw().code == 429)
                    // Same 429 handling as updateAddress: the callback fires only from the attempt
                    // that ends the chain.
                    updateDefaultAddress(restInterface, addressId, shopifyQuery, callback)
                else {
                    callback.invoke(Resource.error(it.raw().message, null))
                    BaseApplication.sendErrorData(
                        "updateDefaultAddress",
                        requestBodyToString(shopifyQuery),
                        it.raw().code.toString(),
                        gson.toJson(it.body()) ?: "",
                        preferences
                    )
                }
            }
        }.onFailure { callback.invoke(Resource.error(it.message ?: it.toString(), null)) }
    }
}
