/*
 * Gets the ProductListViewModel for any LifecycleOwner through Koin's getViewModel, passing the
 * optional qualifier and parameters as given.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import androidx.lifecycle.LifecycleOwner
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

fun LifecycleOwner.productListViewModelProvider(qualifier: Qualifier?, parameters: ParametersDefinition?): ProductListViewModel =
    getViewModel(qualifier, parameters)
