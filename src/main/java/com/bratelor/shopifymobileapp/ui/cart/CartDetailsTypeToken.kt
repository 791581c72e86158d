/*
 * Gson type token that keeps HashMap<String, Any?>? so JSON objects can be deserialized as maps.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken

class CartDetailsTypeToken : TypeToken<HashMap<String, Any?>?>()
