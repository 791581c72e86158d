/*
 * Wraps Koin's view-model lookup for ProductDetailsViewModel in a no-argument function tied to the
 * given lifecycle owner, so resolution waits until invoke and uses the stored qualifier and
 * parameters.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProductDetailViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProductDetailsViewModel  {
    override fun invoke(): ProductDetailsViewModel {
        return owner.getViewModel(ProductDetailsViewModel::class, qualifier, parameters)
    }
}
