package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.gson.reflect.TypeToken

/**
 * Only pins the type argument of TypeToken to HashMap<String, Any>; it declares no members.
 */
class CartFragmentCreateDraftOrderRequestBody : TypeToken<HashMap<String, Any>>()
