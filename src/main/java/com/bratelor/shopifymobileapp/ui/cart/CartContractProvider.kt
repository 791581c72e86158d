/*
 * Supplies a CartContract lazily: each invoke looks it up in Koin instead of caching it.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class CartContractProvider (private val originalFunction: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : () -> Any? {

    override fun invoke(): CartContract {
        // The root scope is used, and the qualifier and optional parameter supplier are passed
        // through unchanged.
        return originalFunction.getKoin().rootScope.get(CartContract::class, qualifier, parameters)
    }
}
