/*
 * Fetches the LogBase slots for the store through serviceCall. The store's address is read from
 * BaseApplication.DEV_URL when the call is made, not taken from an argument.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/** LogBase delivery and pickup slots of this store. */
class LogBaseIORepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** A success carries LogBaseSlotsResponse. */
    suspend fun getLogBaseSlots(restInterface: RestInterface, callback: (Resource<Any>) -> Unit) =
        serviceCall("getLogBaseSlots", BaseApplication.DEV_URL ?: "", gson, preferences, callback) {
            // A null DEV_URL is reported as an empty string but passed to the endpoint as null.
            restInterface.getLogBaseSlots(BaseApplication.DEV_URL)
        }
}
