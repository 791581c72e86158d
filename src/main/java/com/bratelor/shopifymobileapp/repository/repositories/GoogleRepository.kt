package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/** Google Places lookups for the address form. */
class GoogleRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** token is the Google API key; a success carries PlaceDetailsResponse. */
    suspend fun getAddressDetails(restInterface: RestInterface, token: String?, placeId: String, callback: (Resource<Any>) -> Unit) =
        serviceCall("getAddressDetails", placeId, gson, preferences, callback) {
            restInterface.getPlaceDetails(token, placeId)
        }
}
