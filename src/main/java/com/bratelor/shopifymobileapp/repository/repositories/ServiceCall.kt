package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.google.gson.Gson

import retrofit2.Response

/**
 * What every repository call of the third-party services does, as ShopifyRepository does it: the
 * call runs once (these services are not retried on HTTP 429); a 2xx body goes to the callback as
 * success; any other status goes to the callback as an error with the HTTP message and is then
 * reported through BaseApplication.sendErrorData with the request, status code and body; a thrown
 * exception reaches only the callback, with its message or else its text.
 */
internal suspend fun <T> serviceCall(
    functionName: String,
    requestData: String,
    gson: Gson,
    preferences: SharedPreferences,
    callback: (Resource<Any>) -> Unit,
    call: suspend () -> Response<T>
) {
    runCatching { call() }.onSuccess { response ->
        if (response.isSuccessful) {
            callback(Resource.success(response.body()))
        } else {
            callback(Resource.error(response.message(), null))
            BaseApplication.sendErrorData(
                functionName,
                requestData,
                response.code().toString(),
                response.errorBody()?.string() ?: "",
                preferences
            )
        }
    }.onFailure {
        callback(Resource.error(it.message ?: it.toString(), null))
    }
}
