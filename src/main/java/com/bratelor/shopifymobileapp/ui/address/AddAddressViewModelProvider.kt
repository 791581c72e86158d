/*
 * Supplies an AddressViewModel from Koin, tied to the given lifecycle owner, as a no-argument
 * function suitable for a lazy property.
 */
package com.bratelor.shopifymobileapp.ui.address

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AddAddressViewModelProvider(
    private val thisViewModel: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<DefinitionParameters>?
) : Function0<ViewModel> {

    /**
     * Every invocation resolves through Koin again with the stored qualifier and parameters.
     */
    override fun invoke(): ViewModel {
        return thisViewModel.getViewModel(
            AddressViewModel::class,
            qualifier,
            parameters
        )
    }

}
