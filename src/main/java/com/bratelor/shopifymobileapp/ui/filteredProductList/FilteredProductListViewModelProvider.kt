/*
 * Defers getting the FilteredProductListViewModel for a lifecycle owner into a no-argument
 * function that resolves only when invoke runs.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class FilteredProductListViewModelProvider(
	private val thisViewModel: LifecycleOwner,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?,
) : Lambda<FilteredProductListViewModel>(0), Function0<FilteredProductListViewModel> {

	override fun invoke(): FilteredProductListViewModel {
		// Koin's getViewModel keeps the instance in the owner's ViewModel store, so repeated calls
		// for one owner return the same object.
		return thisViewModel.getViewModel(FilteredProductListViewModel::class, qualifier, parameters)
	}

}
