package com.bratelor.shopifymobileapp.ui.address

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import o1.d_2

/**
 * Defers obtaining AddressViewModel for the given owner; nothing is requested until invoke runs.
 */
class AddAddressViewModelProvider(
    private val thisViewModel: LifecycleOwner,
    private val qualifier: if_.a_2?,
    private val parameters: Function0<Any>?
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return d_2.i(
            thisViewModel,
            AddressViewModel::class,
            qualifier,
            parameters
        )
    }

}
