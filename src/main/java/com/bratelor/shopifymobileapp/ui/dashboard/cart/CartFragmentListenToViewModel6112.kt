/*
 * Empties the stored cart by calling the fragment database's deleteAll.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

fun  deleteAllCartItems(fragment: CartFragment) {
    fragment.database.deleteAll()
}
