/*
 * Defers the Koin lookup of a ProgressUtil into a no-argument function, so nothing is resolved
 * until invoke runs.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ProgressUtilInjection(
	private val thisInject: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?,
) : Lambda<ProgressUtil>(0), Function0<ProgressUtil> {

	/**
	 * Each call asks the container again, passing the qualifier and parameters through unchanged.
	 */
	override fun invoke(): ProgressUtil = thisInject.getKoin().get(
		qualifier,
		parameters
	)

}
