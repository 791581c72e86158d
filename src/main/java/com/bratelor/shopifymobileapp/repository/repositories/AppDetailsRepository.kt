package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/** The store's app token and app configuration from the app-builder backend. */
class AppDetailsRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** The body of a success is the raw token text (ResponseBody); url is the shop's myshopify domain. */
    suspend fun collectAppToken(restInterface: RestInterface, url: String, callback: (Resource<Any>) -> Unit) =
        serviceCall("collectAppToken", url, gson, preferences, callback) {
            restInterface.getAppToken(url)
        }

    /** token is the app token with its "Bearer " prefix; a success carries AppDetails. */
    suspend fun collectAppDetails(restInterface: RestInterface, token: String, view: String?, callback: (Resource<Any>) -> Unit) =
        serviceCall("collectAppDetails", gson.toJson(hashMapOf("token" to token, "view" to view)), gson, preferences, callback) {
            restInterface.getAppDetails(token, view)
        }
}
