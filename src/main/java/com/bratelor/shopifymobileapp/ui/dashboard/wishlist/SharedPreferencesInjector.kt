/*
 * Looks up SharedPreferences in Koin through the given ComponentCallbacks on each invoke, passing
 * along the optional qualifier and parameters. Which preferences file comes back is set by the
 * Koin definition.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedPreferencesInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : kotlin.jvm.functions.Function0<android.content.SharedPreferences> {
  override fun invoke(): android.content.SharedPreferences = callbacks.getKoin().get<android.content.SharedPreferences>(clazz = SharedPreferences::class, qualifier = qualifier, parameters = parameters)
}
