/*
 * Obtains the ProductListViewModel for owner through Koin's getViewModel each time it is invoked,
 * passing qualifier and parameters through unchanged; the result is typed only as ViewModel, so
 * callers must cast it to reach its members.
 */
package com.bratelor.shopifymobileapp.ui.search

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProductListViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return owner.getViewModel(
            ProductListViewModel::class,
            qualifier,
            parameters)
    }
}
