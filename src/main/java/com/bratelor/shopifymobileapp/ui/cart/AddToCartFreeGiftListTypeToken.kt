/*
 * Gson type token that keeps ArrayList<CartModel>? past erasure, so lists of cart rows can be
 * deserialized.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

import com.google.gson.reflect.TypeToken

class AddToCartFreeGiftListTypeToken : TypeToken<ArrayList<CartModel>?>()
