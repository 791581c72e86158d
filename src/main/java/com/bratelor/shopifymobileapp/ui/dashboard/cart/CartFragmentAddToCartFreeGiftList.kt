package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

import k8.a_2

/**
 * Only pins the type argument of a_2 to ArrayList<CartModel>; it declares no members.
 */
class CartFragmentAddToCartFreeGiftList : a_2<ArrayList<CartModel>>()
