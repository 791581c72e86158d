/*
 * Gson type token used to parse a free-gift JSON string into an ArrayList of CartModel.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.db.pojo.CartModel

import java.util.ArrayList

class CartFragmentOnRemoveProductList1 : TypeToken<ArrayList<CartModel>>()
