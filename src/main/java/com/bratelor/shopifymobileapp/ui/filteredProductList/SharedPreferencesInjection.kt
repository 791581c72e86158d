/*
 * Defers the Koin lookup of SharedPreferences into a no-argument function, so nothing is resolved
 * until invoke runs.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SharedPreferencesInjection(
	private val thisInject: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?,
) :
	Lambda<SharedPreferences>(0),
	Function0<SharedPreferences> {

	/**
	 * Each call asks the container again, passing the qualifier and parameters through unchanged.
	 */
	override fun invoke(): SharedPreferences = thisInject.getKoin().get(
		qualifier,
		parameters
	)

}
