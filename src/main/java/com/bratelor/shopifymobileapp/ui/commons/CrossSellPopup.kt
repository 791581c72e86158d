package com.bratelor.shopifymobileapp.ui.commons

/**
 * A screen that offers its up-sell / cross-sell products once a product has gone into the cart
 * (AddToCartController calls it after a successful add).
 */
interface CrossSellPopup {
    fun crossSell()
}
