package com.bratelor.shopifymobileapp.ui.productList

import android.content.ComponentCallbacks
import android.content.SharedPreferences

import f6.s_2

/**
 * Each invoke repeats the lookup; qualifier and parameters pass through unchanged and may be null.
 */
internal class SharedPreferencesInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: if_.a_2?,
    private val parameters: gd.a_2<*>?
) : Function0<SharedPreferences> {
    override operator fun invoke(): SharedPreferences = s_2.d(callbacks).b.b(SharedPreferences::class, qualifier, parameters)
}
