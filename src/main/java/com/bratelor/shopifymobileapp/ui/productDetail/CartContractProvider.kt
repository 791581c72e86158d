/*
 * Wraps a Koin lookup of CartContract in a no-argument function bound to the given component,
 * qualifier and parameters, so each invoke asks the container again for the instance.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CartContractProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CartContract {
    override fun invoke(): CartContract {
        return thisInject.getKoin().get(CartContract::class, qualifier, parameters)
    }
}
