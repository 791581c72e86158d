/*
 * Function object that looks up SharedPreferences in the Koin container reachable from the given
 * ComponentCallbacks, using the stored qualifier and parameters on every invoke.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SharedPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        // Koin throws if no SharedPreferences definition matches the qualifier.
        return callbacks.getKoin().get(SharedPreferences::class, qualifier, parameters)
    }
}
