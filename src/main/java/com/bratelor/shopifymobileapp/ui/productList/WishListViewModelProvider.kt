package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.LifecycleOwner

import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel

import o1.d_2

class WishListViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: if_.a_2?,
    private val parameters: gd.a_2<*>?
) : Function0<WishListViewModel> {

    /**
     * The same owner is passed on every call; qualifier and parameters pass through unchanged and
     * may be null.
     */
    override operator fun invoke(): WishListViewModel = d_2.i(
        owner,
        WishListViewModel::class,
        qualifier,
        parameters
    )
}
