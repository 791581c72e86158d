/*
 * Function object that looks up a CartContract in the Koin container reachable from the given
 * ComponentCallbacks, using the stored qualifier and parameters on every invoke.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CartContractProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CartContract {
    override fun invoke(): CartContract {
        // Koin's module definition decides whether repeated invokes share one instance, and get
        // throws if no CartContract is registered.
        return callbacks.getKoin().get(CartContract::class, qualifier, parameters)
    }
}
