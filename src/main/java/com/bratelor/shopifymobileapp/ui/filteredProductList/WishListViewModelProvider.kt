/*
 * Defers getting the WishListViewModel for a lifecycle owner into a no-argument function that
 * resolves only when invoke runs.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import androidx.lifecycle.LifecycleOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class WishListViewModelProvider(private val thisViewModel: LifecycleOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<WishListViewModel>(0), Function0<WishListViewModel> {
    override fun invoke(): WishListViewModel {
        // Koin's getViewModel keeps the instance in the owner's ViewModel store, so repeated calls
        // for one owner return the same WishListViewModel.
        return thisViewModel.getViewModel(WishListViewModel::class, qualifier, parameters)
    }

}
