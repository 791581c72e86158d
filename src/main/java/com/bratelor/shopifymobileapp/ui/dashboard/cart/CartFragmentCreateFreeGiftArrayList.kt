package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

import com.google.gson.reflect.TypeToken

/**
 * Only pins the type argument of TypeToken to ArrayList<CartModel>; it declares no members.
 */
class CartFragmentCreateFreeGiftArrayList : TypeToken<ArrayList<CartModel>>()
