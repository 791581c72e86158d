package com.bratelor.shopifymobileapp.repository.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Tells a screen whether the device is online, once when registered and again on every
 * connectivity change, until the screen is destroyed.
 */
abstract class ConnectionChangeReceiver : BroadcastReceiver() {

    abstract fun onConnectionChanged(isConnected: Boolean?)

    override fun onReceive(context: Context, intent: Intent) {
        onConnectionChanged(isOnline(context))
    }

    companion object {

        @Suppress("DEPRECATION")
        fun isOnline(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return manager?.activeNetworkInfo?.isConnected == true
        }

        /**
         * Registers receiver on activity and unregisters it when the activity is destroyed. The
         * system answers a new CONNECTIVITY_ACTION receiver with its sticky broadcast; where there
         * is none, the current state is delivered once from the main thread.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun registerToActivityAndAutoUnregister(activity: FragmentActivity, receiver: ConnectionChangeReceiver) {
            val sticky = activity.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) activity.unregisterReceiver(receiver)
            })
            if (sticky == null) {
                Handler(Looper.getMainLooper()).post {
                    if (!activity.isDestroyed) receiver.onConnectionChanged(isOnline(activity))
                }
            }
        }
    }
}
