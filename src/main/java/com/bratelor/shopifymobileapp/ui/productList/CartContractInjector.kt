/*
 * Wraps a Koin lookup of CartContract in a Function0, so nothing is resolved until invoke runs,
 * for example inside a lazy delegate.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.content.ComponentCallbacks

import com.bratelor.shopifymobileapp.db.contracts.CartContract

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CartContractInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CartContract> {
    /**
     * Each call resolves again from the root scope; a null qualifier selects the unqualified
     * definition.
     */
    override operator fun invoke(): CartContract = callbacks.getKoin().rootScope.get(CartContract::class, qualifier, parameters)
}
