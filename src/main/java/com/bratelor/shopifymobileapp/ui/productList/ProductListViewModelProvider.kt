/*
 * Defers getting ProductListViewModel through Koin until invoke, scoped to the given
 * LifecycleOwner.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.LifecycleOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProductListViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ProductListViewModel> {

    /**
     * Koin keeps the model in the owner's ViewModelStore, so repeated calls for one owner return
     * the same instance.
     */
    override operator fun invoke(): ProductListViewModel = owner.getViewModel(
        ProductListViewModel::class,
        qualifier,
        parameters
    )
}
