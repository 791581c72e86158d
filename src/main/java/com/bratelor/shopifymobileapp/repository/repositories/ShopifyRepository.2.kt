package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.CancelOrderResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody

// Suspend calls that check checkout completion, compute shipping tax, register a notify-me
// request and cancel an order. Each call reports the outcome through the callback and sends
// error data on a failed response; the checkout and shipping calls retry on HTTP 429.
class ShopifyRepository(private val gson: Gson, private val preferences: SharedPreferences) {

    suspend fun checkCheckoutComplete(restInterface: RestInterface, auth: String, shopifyQuery: RequestBody, l: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.checkCheckoutComplete(url = auth, shopifyQuery = shopifyQuery)
        }.onSuccess {
            when {
                it.isSuccessful -> l.invoke(Resource.success(it.body()))
                // A 429 resends the same body by calling this method again, so the callback fires
                // once, for the first outcome that is not a 429.
                it.raw().code == 429 -> checkCheckoutComplete(restInterface, auth, shopifyQuery, l)
                else -> {
                    l.invoke(Resource.error(it.raw().message, null))
                    // On a failed response the payload is in errorBody(), not body().
                    BaseApplication.sendErrorData("checkCheckoutComplete", requestBodyToString(shopifyQuery), it.raw().code.toString(), gson.toJson(it.body()) ?: "", preferences)
                }
            }
        }.onFailure {
            // runCatching also catches CancellationException, so cancellation arrives here as an
            // error. A null message falls back to toString().
            l.invoke(Resource.error(it.message ?: it.toString(), null))
        }
    }

    suspend fun calculateShippingTax(restInterface: RestInterface, auth: String, shopifyQuery: RequestBody, l: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.calculateShippingTax(url = auth, shopifyQuery = shopifyQuery)
        }.onSuccess {
            when {
                it.isSuccessful -> l.invoke(Resource.success(it.body()))
                // Same 429 rule as checkCheckoutComplete.
                it.raw().code == 429 -> calculateShippingTax(restInterface, auth, shopifyQuery, l)
                else -> {
                    l.invoke(Resource.error(it.raw().message, null))
                    BaseApplication.sendErrorData("calculateShippingTax", requestBodyToString(shopifyQuery), it.raw().code.toString(), gson.toJson(it.body()) ?: "", preferences)
                }
            }
        }.onFailure {
            l.invoke(Resource.error(it.message ?: it.toString(), null))
        }
    }

    suspend fun callNotifyMe(restInterface: RestInterface, auth: String, paramsObject: NotifyMe, l: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.callNotifyMe(auth, paramsObject)
        }.onSuccess {
            when {
                // There is no 429 retry here. Any unsuccessful code is reported at once.
                it.isSuccessful -> l.invoke(Resource.success(it.body()))
                else -> {
                    l.invoke(Resource.error(it.raw().message, null))
                    BaseApplication.sendErrorData("callNotifyMe", gson.toJson(paramsObject), it.raw().code.toString(), gson.toJson(it.body()) ?: "", preferences)
                }
            }
        }.onFailure {
            l.invoke(Resource.error(it.message ?: it.toString(), null))
        }
    }

    suspend fun cancelAnOrder(restInterface: RestInterface, auth: String, orderId: String, reason: String, l: (Resource<*>) -> Unit) {
        runCatching {
            restInterface.cancelAnOrder(auth, orderId, reason)
        }.onSuccess {
            when {
                it.isSuccessful -> l.invoke(Resource.success(it.body()))
                else -> {
                    // The error body can only be read once
                    val errorString = it.errorBody()?.string()
                    // A null or empty error body falls back to the HTTP status message. Only this
                    // branch sends error data.
                    if (errorString != null && errorString != "") {
                        // This runs outside runCatching, so a parse exception here reaches the
                        // caller rather than onFailure. A body without errors yields an empty
                        // message.
                        gson.fromJson(errorString, CancelOrderResponse::class.java).errors?.let { errorsList ->
                            l.invoke(Resource.error(errorsList, null))
                        } ?: run {
                            l.invoke(Resource.error("", null))
                        }
                    } else {
                        l.invoke(Resource.error(it.raw().message, null))
                        val params = hashMapOf(
                            "token" to auth,
                            "orderId" to orderId
                        )
                        // The auth value is sent as the token in the reported params.
                        BaseApplication.sendErrorData("cancelAnOrder", gson.toJson(params), it.raw().code.toString(), gson.toJson(it.body()), preferences)
                    }
                }
            }
        }.onFailure {
            l.invoke(Resource.error(it.message ?: it.toString(), null))
        }
    }

}
