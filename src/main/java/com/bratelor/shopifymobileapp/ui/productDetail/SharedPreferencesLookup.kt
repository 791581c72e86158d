/*
 * Deferred Koin lookup of SharedPreferences: each invoke resolves it from the container tied to
 * the given ComponentCallbacks, using the stored qualifier and parameters.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedPreferencesLookup(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SharedPreferences {

    override fun invoke(): SharedPreferences {
        return callbacks.get<SharedPreferences>(qualifier, parameters)
    }

}
