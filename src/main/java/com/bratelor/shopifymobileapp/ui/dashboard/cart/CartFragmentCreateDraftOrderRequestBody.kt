package com.bratelor.shopifymobileapp.ui.dashboard.cart

import k8.a_2

/**
 * Only pins the type argument of a_2 to HashMap<String, Any>; it declares no members.
 */
class CartFragmentCreateDraftOrderRequestBody : a_2<HashMap<String, Any>>()
