package com.bratelor.shopifymobileapp.ui.cart

/**
 * Delete cart database data
 * */
fun ShoppingCartActivity.clearCartDatabase() {
    // Empties the whole cart table, not only one item.
    database.deleteAll()
}
