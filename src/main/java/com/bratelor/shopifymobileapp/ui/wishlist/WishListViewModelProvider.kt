/*
 * Supplies the WishListViewModel for the given LifecycleOwner through Koin's getViewModel, passing
 * the optional qualifier and parameters through, and returns it typed as ViewModel, so callers
 * cast it to reach its members.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WishListViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return owner.getViewModel(WishListViewModel::class, qualifier, parameters)
    }
}
