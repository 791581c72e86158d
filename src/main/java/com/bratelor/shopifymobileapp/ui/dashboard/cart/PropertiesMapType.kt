package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken

/**
 * Fixes the type argument of TypeToken to HashMap<String, Any?> and adds no members.
 */
class PropertiesMapType : TypeToken<HashMap<String, Any?>>()
