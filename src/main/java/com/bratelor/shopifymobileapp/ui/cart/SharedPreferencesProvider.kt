package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import injection.ComponentInjection
import qualifier.InjectionQualifier

/**
 * Resolves SharedPreferences from the root scope of originalFunction's container on each call,
 * passing qualifier and parameters through.
 */
class SharedPreferencesProvider(private val originalFunction: ComponentCallbacks, private val qualifier: InjectionQualifier?, private val parameters: (() -> Any?)?) : () -> Any? {

    override fun invoke(): SharedPreferences {
        return ComponentInjection.getContainer(originalFunction).rootScope.get(SharedPreferences::class, qualifier, parameters)
    }
}
