/*
 * Gson request body: line items go under line_items, plus an email that defaults to null.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

data class Checkout(
    @SerializedName("line_items") var items: ArrayList<LineItem>,
    @SerializedName(value = "email") var email: String? = null
)
