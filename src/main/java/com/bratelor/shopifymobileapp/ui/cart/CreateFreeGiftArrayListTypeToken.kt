/*
 * Gson type token that keeps ArrayList<CartModel>? for deserializing lists of cart rows.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

import com.google.gson.reflect.TypeToken

class CreateFreeGiftArrayListTypeToken : TypeToken<ArrayList<CartModel>?>()
