package com.bratelor.shopifymobileapp.ui.productList

import android.content.ComponentCallbacks

import com.bratelor.shopifymobileapp.db.contracts.CartContract

import f6.s_2

/**
 * Each invoke repeats the lookup; qualifier and parameters pass through unchanged and may be null.
 */
internal class CartContractInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: if_.a_2?,
    private val parameters: gd.a_2<*>?
) : Function0<CartContract> {
    override operator fun invoke(): CartContract = s_2.d(callbacks).b.b(CartContract::class, qualifier, parameters)
}
