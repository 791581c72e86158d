package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import f6.s_2
import hd.l_2
import if_.a_2

class CartContractProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: gd.a_2?
) :
    l_2(0), gd.a_2 {
    /**
     * Looks up CartContract by class from s_2.d(callbacks), passing qualifier and parameters
     * through.
     */
    override fun invoke(): CartContract =
        s_2.d(callbacks).b.b(
            CartContract::class,
            qualifier,
            parameters
        )
}
