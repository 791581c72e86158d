/*
 * Gson type token for HashMap<String, Any?>?, so a JSON object can be read as a string-keyed map.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.gson.reflect.TypeToken

class CreateDraftOrderRequestBodyInlinedTypeToken : TypeToken<HashMap<String, Any?>?>()
