package com.bratelor.shopifymobileapp.ui.dashboard.cart

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import hd.l_2
import if_.a_2
import o1.d_2

class ShoppingCartViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: a_2?,
    private val parameters: gd.a_2?
) :
    l_2(0), gd.a_2 {
    /**
     * Obtains a ShoppingCartViewModel for owner through d_2.i, returned as the ViewModel base
     * type.
     */
    override fun invoke(): ViewModel =
        d_2.i(
            owner, ShoppingCartViewModel::class,
            qualifier,
            parameters
        )
}
