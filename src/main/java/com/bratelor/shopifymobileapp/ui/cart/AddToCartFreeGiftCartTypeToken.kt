/*
 * Gson type token that keeps the generic type ArrayList<CartModel>? for deserialization.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

import com.google.gson.reflect.TypeToken

class AddToCartFreeGiftCartTypeToken : TypeToken<ArrayList<CartModel>?>()
