package com.bratelor.shopifymobileapp.commons.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

/**
 * Makes sure the device's location is switched on before an address is filled in from it: when it
 * is off, the user is sent to the location settings to switch it on.
 */
class LocationUtil(private val activity: Activity) {

    /** Told whether location is on. */
    fun interface OnLocationOnListener {
        fun onLocationOn(isOn: Boolean)
    }

    fun turnLocationOn(listener: OnLocationOnListener) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) {
            listener.onLocationOn(true)
        } else {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            listener.onLocationOn(false)
        }
    }
}
