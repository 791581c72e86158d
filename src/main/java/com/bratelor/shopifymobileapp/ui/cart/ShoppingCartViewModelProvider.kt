package com.bratelor.shopifymobileapp.ui.cart

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import qualifier.InjectionQualifier
import viewmodel.ViewModelLookup

/**
 * Looks up ShoppingCartViewModel for owner on each call, passing qualifier and parameters through.
 */
class ShoppingCartViewModelProvider(private val owner: LifecycleOwner, private val qualifier: InjectionQualifier?, private val parameters: (() -> Any?)?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return ViewModelLookup.getViewModel(owner, ShoppingCartViewModel::class, qualifier, parameters)
    }
}
