/*
 * Defers getting WishListViewModel through Koin until invoke, scoped to the given LifecycleOwner.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.LifecycleOwner

import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WishListViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<WishListViewModel> {

    /**
     * Koin keeps the model in the owner's ViewModelStore, so repeated calls for one owner return
     * the same instance, and the parameters apply only when it is first created.
     */
    override operator fun invoke(): WishListViewModel = owner.getViewModel(
        WishListViewModel::class,
        qualifier,
        parameters
    )
}
