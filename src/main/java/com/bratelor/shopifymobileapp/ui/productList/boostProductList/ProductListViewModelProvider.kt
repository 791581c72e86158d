/*
 * Function object that resolves ProductListViewModel through Koin for the given LifecycleOwner,
 * using the stored qualifier and parameters, and returns it typed only as ViewModel.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ProductListViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Goes through the owner's ViewModel store, so repeated invokes for the same owner return
        // the instance already kept there.
        return owner.getViewModel(ProductListViewModel::class, qualifier, parameters)
    }
}
