/*
 * Looks up the device's country from its coordinates through a REST call. It stores the short and
 * long country names on AddAddressActivity, then rebuilds the autocomplete adapter on the UI
 * thread.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.location.Location
import com.bratelor.shopifymobileapp.repository.models.responseModel.PlaceDetailsResponse
import com.bratelor.shopifymobileapp.repository.service.RestClient

/**
 * Automatically get country from current location
 * **/
suspend fun AddAddressActivity.loader(link: String, location: Location) {
    // Coordinates are sent as latitude,longitude, for example 12.5,-3.25. The !! on the key throws
    // if the integration settings lack it.
    val response =
        RestClient(context = this, domain = link)
            .apiService.getCountryCode(
                originSecondPart = "${location.latitude},${location.longitude}",
                sensor = "false",
                apiKey = mIntegration?.miscellaneous?.googleAutoComplete?.key!!
            )
    val data = response.body() as PlaceDetailsResponse?
    runOnUiThread { loader.hide() }
    if (data != null && !data.results.isNullOrEmpty()) {
        // Only the first result is read, and the first component tagged country supplies both
        // names.
        data.results?.get(0)?.addressComponents?.let { acs ->
            val getCountry = acs.filter { x ->
                x.types?.contains("country")!!
            }
            if (getCountry.isNotEmpty()) {
                countryShortName = getCountry.first().shortName!!
                countryFullName = getCountry.first().longName!!
                runOnUiThread { setAutoCompleteAdapter() }
            }
        }
    }
}
