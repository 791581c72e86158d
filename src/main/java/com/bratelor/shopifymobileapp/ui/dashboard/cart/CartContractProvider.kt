package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class CartContractProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<DefinitionParameters>?
) :
    Lambda<CartContract>(0), Function0<CartContract> {
    /**
     * Looks up CartContract by class from the Koin container of callbacks, passing qualifier and parameters
     * through.
     */
    override fun invoke(): CartContract =
        callbacks.getKoin().rootScope.get(
            CartContract::class,
            qualifier,
            parameters
        )
}
