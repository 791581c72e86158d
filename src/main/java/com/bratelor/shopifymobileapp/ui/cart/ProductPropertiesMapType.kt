package com.bratelor.shopifymobileapp.ui.cart

import typeinfo.TypeHolder
import java.util.HashMap

/**
 * Subclassing fixes HashMap<String, Any> as the supertype's type argument, where reflection can
 * read it at runtime.
 */
class ProductPropertiesMapType : TypeHolder<HashMap<String, Any>>()
