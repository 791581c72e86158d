/*
 * Looks up SharedPreferences in the Koin container from any ComponentCallbacks, passing the
 * optional qualifier and parameters through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

fun ComponentCallbacks.sharedPreferencesProvider(qualifier: Qualifier?, parameters: ParametersDefinition?): SharedPreferences =
    getKoin().get(qualifier, parameters)
