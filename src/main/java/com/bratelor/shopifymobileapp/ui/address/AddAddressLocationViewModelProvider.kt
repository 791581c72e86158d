package com.bratelor.shopifymobileapp.ui.address

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.bratelor.shopifymobileapp.ui.address.liveData.LocationViewModel
import o1.d_2

/**
 * Defers obtaining LocationViewModel for the given owner; nothing is requested until invoke runs.
 */
class AddAddressLocationViewModelProvider(
    private val thisViewModel: LifecycleOwner,
    private val qualifier: if_.a_2?,
    private val parameters: Function0<Any>?
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return d_2.i(
            thisViewModel,
            LocationViewModel::class,
            qualifier,
            parameters
        )
    }

}
