package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/** Product search through Searchanise and through Boost Commerce's filter API. */
class SearchaniseRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** query is the whole query string (api_key, q, paging...); a success carries SearchanizeItemResponse. */
    suspend fun doSearchaniseSearch(restInterface: RestInterface, query: String, callback: (Resource<Any>) -> Unit) =
        serviceCall("doSearchaniseSearch", query, gson, preferences, callback) {
            restInterface.getSearchaniseResults("getresults?$query")
        }

    /** filter is Boost's encoded query string; a success carries SearchData. */
    suspend fun doSearchaniseSearch1(restInterface: RestInterface, filter: String, callback: (Resource<Any>) -> Unit) =
        serviceCall("doSearchaniseSearch1", filter, gson, preferences, callback) {
            restInterface.searchFilterProduct("bc-sf-filter/filter?$filter")
        }
}
