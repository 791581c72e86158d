/*
 * Resolves a CartContract from the Koin container reached through the given ComponentCallbacks, as
 * a no-argument function so callers fetch it on demand; the optional qualifier and parameters pass
 * straight into the Koin lookup.
 */
package com.bratelor.shopifymobileapp.ui.search

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CartContractInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CartContract {
    override fun invoke(): CartContract {
        return callbacks.getKoin().get(CartContract::class, qualifier, parameters)
    }
}
