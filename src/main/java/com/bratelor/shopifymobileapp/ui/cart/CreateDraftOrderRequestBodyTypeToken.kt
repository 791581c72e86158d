/*
 * Gson type token for HashMap<String, Any>, which keeps its generic arguments past erasure.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken

class CreateDraftOrderRequestBodyTypeToken : TypeToken<HashMap<String, Any>>()
