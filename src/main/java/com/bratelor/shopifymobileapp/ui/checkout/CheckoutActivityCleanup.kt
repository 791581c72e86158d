/*
 * Suspending extension that clears the checkout activity's stored data through
 * database.deleteAll().
 */
package com.bratelor.shopifymobileapp.ui.checkout

suspend fun CheckoutActivity.deleteCheckoutData(){
    database.deleteAll()
}
