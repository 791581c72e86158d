package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import f6.s_2
import hd.l_2
import if_.a_2

class SharedPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: gd.a_2?
) :
    l_2(0), gd.a_2 {
    /**
     * Looks up SharedPreferences by class from s_2.d(callbacks), passing qualifier and parameters
     * through.
     */
    override fun invoke(): SharedPreferences =
        s_2.d(callbacks).b.b(
            SharedPreferences::class,
            qualifier,
            parameters
        )
}
