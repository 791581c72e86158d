@file:JvmName("ResourceKt")

package com.bratelor.shopifymobileapp.repository.service

import android.content.Context

import androidx.lifecycle.MutableLiveData

import mf.z_2

import qe.a_2

inline fun <T> Result<z_2<T>>.apiCall(
    context: Context,
    data: MutableLiveData<z_2<T>>? = null,
    response: ApiResponse? = null,
) {
    this.exceptionOrNull()?.let {
        it.message?.let { message -> print(message) }
        response?.error(it)
    }

    if (!this.isFailure) {
        val result = this.getOrThrow()
        // deliver the successful response on the UI thread
        a_2.a(context) {
            response?.response(result)
            data?.value = result
        }
    }
}
