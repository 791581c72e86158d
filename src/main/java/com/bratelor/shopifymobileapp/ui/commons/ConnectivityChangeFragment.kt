package com.bratelor.shopifymobileapp.ui.commons

import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver

/**
 * Base of the dashboard tabs that follow the device's connectivity: a tab registers a listener
 * once its view exists and hears whether the device is online, at once and on every change, until
 * its view is destroyed.
 */
abstract class ConnectivityChangeFragment : Fragment() {

    interface ConnectionCheckListener {
        fun isConnected(result: Boolean?)
    }

    /** Call from onViewCreated or later: the registration ends with the fragment's view. */
    fun connectionListener(listener: ConnectionCheckListener) {
        val context = requireContext()
        val receiver = object : ConnectionChangeReceiver() {
            override fun onConnectionChanged(isConnected: Boolean?) = listener.isConnected(isConnected)
        }
        @Suppress("DEPRECATION")
        val sticky = context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) context.unregisterReceiver(receiver)
        })
        // Without a sticky broadcast the current state is told once.
        if (sticky == null) listener.isConnected(ConnectionChangeReceiver.isOnline(context))
    }
}
