/*
 * Wraps Koin's view-model lookup for WishListViewModel in a no-argument function bound to the
 * given lifecycle owner, qualifier and parameters, so the view model is resolved only when
 * invoked.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import androidx.lifecycle.LifecycleOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WishListViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> WishListViewModel {
    override fun invoke(): WishListViewModel {
        return owner.getViewModel(WishListViewModel::class, qualifier, parameters)
    }
}
