/*
 * Resolves CheckoutViewModel through Koin for any lifecycle owner and returns it typed only as
 * ViewModel, so callers must cast it to reach its members.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

fun LifecycleOwner.provideCheckoutViewModel(qualifier: Qualifier?,
                                                        parameters: (() -> DefinitionParameters)? = null):ViewModel{
    return getViewModel(CheckoutViewModel::class,qualifier, parameters)
}
