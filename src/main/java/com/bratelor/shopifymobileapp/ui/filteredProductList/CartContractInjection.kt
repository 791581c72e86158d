/*
 * Defers the Koin lookup of a CartContract into a no-argument function, so nothing is resolved
 * until invoke runs.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CartContractInjection(
	private val thisInject: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?,
) :
	Lambda<CartContract>(0),
	Function0<CartContract> {

	/**
	 * Each call asks the container again, passing the qualifier and parameters through unchanged.
	 */
	override fun invoke(): CartContract = thisInject.getKoin().get(
		qualifier,
		parameters
	)

}
