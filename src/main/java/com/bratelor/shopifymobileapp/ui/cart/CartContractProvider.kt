package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import injection.ComponentInjection
import qualifier.InjectionQualifier

/**
 * Resolves CartContract from the root scope of originalFunction's container on each call, passing
 * qualifier and parameters through.
 */
class CartContractProvider (private val originalFunction: ComponentCallbacks, private val qualifier: InjectionQualifier?, private val parameters: (() -> Any?)?) : () -> Any? {

    override fun invoke(): CartContract {
        return ComponentInjection.getContainer(originalFunction).rootScope.get(CartContract::class, qualifier, parameters)
    }
}
