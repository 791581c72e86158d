/*
 * Gson type token for ArrayList<CartModel>?, so a JSON array can be read as cart rows.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

import com.google.gson.reflect.TypeToken

class GenerateCheckOutUrlListTypeToken : TypeToken<ArrayList<CartModel>?>()
