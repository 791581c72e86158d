package com.bratelor.shopifymobileapp.ui.address.liveData

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

/**
 * The device's current location for the add-address screen, which fills the country from it. The
 * location is read while the screen observes it; the caller must hold a location permission.
 */
class LocationViewModel(application: Application) : AndroidViewModel(application) {

    private val locationData = LocationLiveData(application)

    fun getLocationData(): LiveData<Location> = locationData

    /** Starts with the last known fix and follows updates while it has an active observer. */
    private class LocationLiveData(context: Context) : LiveData<Location>(), LocationListener {

        private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        private fun providers() = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager.isProviderEnabled(it) }

        @SuppressLint("MissingPermission")
        override fun onActive() {
            try {
                providers().mapNotNull { manager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time }?.let { value = it }
                providers().forEach { manager.requestLocationUpdates(it, 10_000L, 0f, this, Looper.getMainLooper()) }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }

        override fun onInactive() {
            manager.removeUpdates(this)
        }

        override fun onLocationChanged(location: Location) {
            value = location
        }

        // Needed below API 30, where these have no default body.
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: android.os.Bundle?) {}
    }
}
