/*
 * Gson type token for a HashMap of String keys to arbitrary values.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class CartFragmentGetCartDetails : TypeToken<HashMap<String, Any>>()
