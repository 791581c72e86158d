package com.bratelor.shopifymobileapp.repository.service

import android.content.Context

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit client of RestInterface for one base URL (domain ends with "/"). Screens build one per
 * call site, so one OkHttp client and its connection pool are shared by all of them.
 */
class RestClient(@Suppress("UNUSED_PARAMETER") context: Context, domain: String) {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(domain)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .client(httpClient())
        .build()

    @get:JvmName("apiService")
    val apiService: RestInterface
        get() = getApiService()

    fun getApiService(): RestInterface = retrofit.create(RestInterface::class.java)

    companion object {
        private var client: OkHttpClient? = null

        @Synchronized
        private fun httpClient(): OkHttpClient = client ?: OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
            .also { client = it }
    }
}
