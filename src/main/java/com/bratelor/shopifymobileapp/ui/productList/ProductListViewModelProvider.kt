package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.LifecycleOwner

import o1.d_2

class ProductListViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: if_.a_2?,
    private val parameters: gd.a_2<*>?
) : Function0<ProductListViewModel> {

    /**
     * The same owner is passed on every call; qualifier and parameters may be null.
     */
    override operator fun invoke(): ProductListViewModel = d_2.i(
        owner,
        ProductListViewModel::class,
        qualifier,
        parameters
    )
}
