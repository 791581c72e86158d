/*
 * Resolves SharedPreferences from the root Koin scope each time it is invoked. No instance is
 * held, so each call returns whatever the container's definition provides.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SharedPreferencesProvider(private val originalFunction: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : () -> Any? {

    override fun invoke(): SharedPreferences {
        return originalFunction.getKoin().rootScope.get(SharedPreferences::class, qualifier, parameters)
    }
}
