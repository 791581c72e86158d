/*
 * Resolves SharedPreferences from the Koin container reached through the given ComponentCallbacks,
 * as a no-argument function called on demand; the optional qualifier and parameters pass straight
 * into the Koin lookup.
 */
package com.bratelor.shopifymobileapp.ui.search

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedPreferencesInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return callbacks.getKoin().get(SharedPreferences::class, qualifier, parameters)
    }
}
