/*
 * Gson type token that keeps HashMap<String, Any?>? so a JSON object can be deserialized as a map.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken

class GenerateCheckOutUrlPropertiesMapTypeToken :
    TypeToken<HashMap<String, Any?>?>()
