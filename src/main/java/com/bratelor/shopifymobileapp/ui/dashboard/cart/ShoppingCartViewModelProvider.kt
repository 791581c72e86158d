/*
 * Supplies the cart view model as a no-argument function. Each call to invoke asks Koin's
 * getViewModel for a ShoppingCartViewModel tied to the given LifecycleOwner, passing on the
 * optional qualifier and parameter factory. The result is typed as the ViewModel base class, so
 * callers must cast it to use cart members.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ShoppingCartViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<DefinitionParameters>?
) :
    Lambda<ViewModel>(0), Function0<ViewModel> {
    /**
     * Obtains a ShoppingCartViewModel for owner through Koin's getViewModel, returned as the ViewModel base
     * type.
     */
    override fun invoke(): ViewModel =
        owner.getViewModel(
            ShoppingCartViewModel::class,
            qualifier,
            parameters
        )
}
