package com.bratelor.shopifymobileapp.repository.models.sealedModels

/**
 * The entries of the account screen; each opens its own screen.
 */
sealed class MyAccount {
    object Profile : MyAccount()
    object Order : MyAccount()
    object WishList : MyAccount()
    object Address : MyAccount()
    object Subscriptions : MyAccount()
    object OrderTracker : MyAccount()
}
