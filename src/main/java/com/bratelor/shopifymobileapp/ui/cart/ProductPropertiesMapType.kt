/*
 * Gson type token that captures HashMap<String, Any> for generic deserialization.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class ProductPropertiesMapType : TypeToken<HashMap<String, Any>>()
