package com.bratelor.shopifymobileapp.repository.service

import okhttp3.Interceptor
import okhttp3.Response

/** Sends authToken as the Authorization header of every request. */
class AuthenticationInterceptor(private val authToken: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Authorization", authToken).build())
}
