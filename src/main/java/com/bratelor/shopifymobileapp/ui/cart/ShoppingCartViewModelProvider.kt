/*
 * Obtains ShoppingCartViewModel through Koin's getViewModel for the given LifecycleOwner, so the
 * instance is scoped to that owner's ViewModel store, with the optional qualifier and parameters
 * forwarded.
 */
package com.bratelor.shopifymobileapp.ui.cart

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ShoppingCartViewModelProvider(private val owner: LifecycleOwner, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return owner.getViewModel(ShoppingCartViewModel::class, qualifier, parameters)
    }
}
