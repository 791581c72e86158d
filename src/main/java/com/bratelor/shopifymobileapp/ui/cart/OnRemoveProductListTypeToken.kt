/*
 * Gson type token for a nullable ArrayList whose CartModel elements may themselves be null.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

import com.google.gson.reflect.TypeToken

class OnRemoveProductListTypeToken : TypeToken<ArrayList<CartModel?>?>()
