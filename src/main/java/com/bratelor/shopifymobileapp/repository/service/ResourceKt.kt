/*
 * Routes a Result that wraps a Retrofit Response. A failure prints its message and goes to
 * response.error. A success goes, on the UI thread, to response.response and then to the LiveData.
 */
@file:JvmName("ResourceKt")

package com.bratelor.shopifymobileapp.repository.service

import android.content.Context

import androidx.lifecycle.MutableLiveData

import org.jetbrains.anko.runOnUiThread

import retrofit2.Response

inline fun <T> Result<Response<T>>.apiCall(
    context: Context,
    data: MutableLiveData<Response<T>>? = null,
    response: ApiResponse? = null,
) {
    this.exceptionOrNull()?.let {
        it.message?.let { message -> print(message) }
        response?.error(it)
    }

    // Checking isFailure first means getOrThrow never throws here; a Response with an HTTP error
    // status still counts as success.
    if (!this.isFailure) {
        val result = this.getOrThrow()
        // deliver the successful response on the UI thread
        context.runOnUiThread {
            response?.response(result)
            data?.value = result
        }
    }
}
