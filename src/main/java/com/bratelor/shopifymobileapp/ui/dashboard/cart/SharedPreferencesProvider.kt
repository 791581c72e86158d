/*
 * Supplies SharedPreferences as a no-argument function. Each call to invoke asks the root scope of
 * the Koin container reached through the given ComponentCallbacks, passing on the optional
 * qualifier and parameter factory. The result is not stored, so any caching is left to whoever
 * holds the function.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SharedPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<DefinitionParameters>?
) :
    Lambda<SharedPreferences>(0), Function0<SharedPreferences> {
    /**
     * Looks up SharedPreferences by class from the Koin container of callbacks, passing qualifier and parameters
     * through.
     */
    override fun invoke(): SharedPreferences =
        callbacks.getKoin().rootScope.get(
            SharedPreferences::class,
            qualifier,
            parameters
        )
}
