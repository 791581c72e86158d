package com.bratelor.shopifymobileapp.ui.dashboard.cart

import k8.a_2

/**
 * Fixes the type argument of a_2 to HashMap<String, Any?> and adds no members.
 */
class PropertiesMapType : a_2<HashMap<String, Any?>>()
