/*
 * Wraps a Koin lookup of SharedPreferences in a Function0, so nothing is resolved until invoke
 * runs, for example inside a lazy delegate.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.content.ComponentCallbacks
import android.content.SharedPreferences

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SharedPreferencesInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SharedPreferences> {
    /**
     * Each call asks the root scope again; the stored qualifier picks which definition applies.
     */
    override operator fun invoke(): SharedPreferences = callbacks.getKoin().rootScope.get(SharedPreferences::class, qualifier, parameters)
}
