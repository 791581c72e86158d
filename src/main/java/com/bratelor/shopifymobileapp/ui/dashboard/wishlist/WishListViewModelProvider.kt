/*
 * Obtains a WishListViewModel through Koin's getViewModel on the given owner, passing along the
 * optional qualifier and parameters. The ViewModel is retained by that owner's ViewModelStore, so
 * invoking again on the same owner returns the retained instance.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import androidx.lifecycle.LifecycleOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WishListViewModelProvider(private val owner: LifecycleOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : kotlin.jvm.functions.Function0<com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel> {
  override fun invoke(): com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel = owner.getViewModel<com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel>(clazz = WishListViewModel::class, qualifier = qualifier, parameters = parameters)
}
