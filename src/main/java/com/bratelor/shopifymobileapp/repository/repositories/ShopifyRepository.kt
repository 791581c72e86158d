package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody

// Each request calls the REST service, retries when rate limited (HTTP 429)
// and reports the result or error through the callback.
class ShopifyRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    suspend fun applyCouponCode(
        restInterface: RestInterface, authToken: String,
        couponCodeBody: RequestBody, callback: (Resource<*>) -> Unit
    ) {
        runCatching {
            restInterface.applyCouponCode(authToken, shopifyQuery = couponCodeBody)
        }.onSuccess {
            // Exceptions thrown by the callback are not caught here, since onSuccess runs outside
            // runCatching.
            if (it?.isSuccessful == true)
                callback(Resource.success(it.body()))
            else if (it.raw().code == 429) {
                // A 429 repeats the same call with the same arguments, so the callback fires only
                // once, when a later attempt succeeds, fails or throws.
                applyCouponCode(
                    restInterface,
                    authToken = authToken,
                    couponCodeBody = couponCodeBody,
                    callback = callback
                )
            } else {
                callback(
                    Resource.error(
                        data = null,
                        message = it.message()
                    )
                )
                // Only non-429 HTTP error responses get reported here; exceptions thrown by the
                // call itself reach onFailure and are passed only to the callback.
                BaseApplication.sendErrorData(
                    "applyCouponCode",
                    exception = couponCodeBody.requestBodyToString(),
                    responseCode = it.raw().code.toString(),
                    response = gson.toJson(it?.body()) ?: "",
                    preferences
                )
            }
        }.onFailure {
            // Catches what the request throws, such as network errors; falls back to toString()
            // when the throwable has no message.
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }

    suspend fun applyGiftCode(
        restInterface: RestInterface, authToken: String,
        giftCodeBody: RequestBody, callback: (Resource<*>) -> Unit
    ) {
        runCatching {
            restInterface.applyGiftCode(authToken, shopifyQuery = giftCodeBody)
        }.onSuccess {
            if (it?.isSuccessful == true)
                callback(Resource.success(it.body()))
            else if (it.raw().code == 429) {
                // Same 429 handling as applyCouponCode: the gift code body is sent again
                // unchanged.
                applyGiftCode(
                    restInterface,
                    authToken = authToken,
                    giftCodeBody = giftCodeBody,
                    callback = callback
                )
            } else {
                callback(
                    Resource.error(
                        data = null,
                        message = it.message()
                    )
                )
                // The caller gets the error before it is reported, with the request body and
                // status code attached.
                BaseApplication.sendErrorData(
                    "applyGiftCode",
                    exception = giftCodeBody.requestBodyToString(),
                    responseCode = it.raw().code.toString(),
                    response = gson.toJson(it?.body()) ?: "",
                    preferences
                )
            }
        }.onFailure {
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }

    suspend fun calculateShippingRate(
        restInterface: RestInterface, authToken: String,
        shippingBody: RequestBody, callback: (Resource<*>) -> Unit
    ) {
        runCatching {
            restInterface.calculateShippingRate(
                authToken,
                shopifyQuery = shippingBody
            )
        }.onSuccess {
            if (it?.isSuccessful == true)
                callback(Resource.success(it.body()))
            else if (it.raw().code == 429) {
                // Same 429 handling as applyCouponCode: the shipping body is sent again unchanged.
                calculateShippingRate(
                    restInterface,
                    authToken = authToken,
                    shippingBody = shippingBody,
                    callback = callback
                )
            } else {
                callback(
                    Resource.error(
                        data = null,
                        message = it.message()
                    )
                )
                BaseApplication.sendErrorData(
                    "calculateShippingRate",
                    exception = shippingBody.requestBodyToString(),
                    responseCode = it.raw().code.toString(),
                    response = gson.toJson(it?.body()) ?: "",
                    preferences
                )
            }
        }.onFailure {
            callback(Resource.error(it.message ?: it.toString(), null))
        }
    }
}
