package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.utils.requestBodyToString
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import okhttp3.RequestBody

/**
 * Wraps RestInterface calls and reports every outcome through the callback rather than a return
 * value. gson and preferences are used only to build error reports.
 */
class ShopifyRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    suspend fun doSearchaniseSearch1(
        shopifyService: RestInterface,
        collection: String,
        callBackListener: (Resource<Any>) -> Unit
    ) {
        // runCatching catches every throwable, including coroutine cancellation, and passes its
        // message to the callback as an error.
        runCatching {
            // collection is appended after "?", so it must already be an encoded query string.
            shopifyService.searchFilterProduct("bc-sf-filter/filter?$collection")
        }.onSuccess { response ->
            if (response.isSuccessful) {
                callBackListener(Resource.success(response.body()))
            } else {
                // The listener gets the error first. sendErrorData runs outside runCatching, so
                // anything it throws propagates to the caller.
                callBackListener(Resource.error(response.message(), null))
                // Only non-2xx responses are reported here. Network exceptions reach only the
                // callback.
                BaseApplication.sendErrorData(
                    "doSearchaniseSearch1",
                    collection,
                    response.code().toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { t ->
            callBackListener(Resource.error(t.message ?: t.toString(), null))
        }

    }

    suspend fun forgotPassword(
        shopifyService: RestInterface,
        rootSHA: String,
        query: RequestBody,
        callBackListener: (Resource<Any>) -> Unit
    ) {
        runCatching {
            // On 429 the same body is sent again at once, with no delay or count, inside
            // onSuccess. Each retry nests another call until a non-429 reply arrives.
            shopifyService.forgotPassword(rootSHA, body = query)
        }.onSuccess { response ->
            if (response.isSuccessful) {
                callBackListener(Resource.success(response.body()))
            } else if (response.code() == 429) {
                // Rate limited: send the same request again
                forgotPassword(shopifyService, rootSHA, query, callBackListener)
            } else {
                callBackListener(Resource.error(response.message(), null))
            }
        }.onFailure { t ->
            callBackListener(Resource.error(t.message ?: t.toString(), null))
        }
    }

    suspend fun generateCheckout(
        shopifyService: RestInterface,
        rootSHA: String,
        query: RequestBody,
        callBackListener: (Resource<Any>) -> Unit
    ) {
        runCatching {
            shopifyService.createCheckout(rootSHA, body = query)
        }.onSuccess { response ->
            if (response.isSuccessful)
                callBackListener(Resource.success(response.body()))
            else if (response.code() == 429) {
                // Rate limited: send the same request again
                generateCheckout(
                    shopifyService, rootSHA, query, callBackListener
                )
            } else {
                // response.message() is the HTTP reason phrase, which can be empty.
                callBackListener(Resource.error(response.message(), null))
                BaseApplication.sendErrorData(
                    "generateCheckout",
                    requestBodyToString(query),
                    response.code().toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { t ->
            callBackListener(Resource.error(t.message ?: t.toString(), null))
        }
    }

    suspend fun getAddressList(
        shopifyService: RestInterface,
        rootSHA: String,
        query: RequestBody,
        callBackListener: (Resource<Any>) -> Unit
    ) {
        runCatching {
            shopifyService.getAddressList(rootSHA, body = query)
        }.onSuccess { response ->
            if (response.isSuccessful)
                callBackListener(Resource.success(response.body()))
            else if (response.code() == 429) {
                // Rate limited: send the same request again
                getAddressList(
                    shopifyService, rootSHA, query, callBackListener
                )
            } else {
                callBackListener(Resource.error(response.message(), null))
                BaseApplication.sendErrorData(
                    "getAddressList",
                    requestBodyToString(query),
                    response.code().toString(),
                    gson.toJson(response.body()) ?: "",
                    preferences
                )
            }
        }.onFailure { t ->
            callBackListener(Resource.error(t.message ?: t.toString(), null))
        }
    }

}
