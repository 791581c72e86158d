/*
 * Resolves a CartContract from the Koin container reached through the given ComponentCallbacks,
 * passing the optional qualifier and parameters through. Each invoke repeats the lookup, and the
 * result is typed Any, so callers cast it.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CartContractInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {

    override fun invoke(): Any {
        val koin = componentCallbacks.getKoin()
        val clazz = CartContract::class
        return koin.get(clazz, qualifier, parameters)
    }
}
