/*
 * Like Checkout, but the email property is written under the note key and defaults to "Mobile".
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

data class Checkout2(
    @SerializedName("line_items") var items: ArrayList<LineItem>,
    @SerializedName(value = "note") var email: String = "Mobile"
)
