package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * A Shopify customer as the Customer Fields service takes it, with snake_case keys.
 */
data class CustomerFieldUser(
    @SerializedName("id") var id: String? = null,
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("quote") var quote: String? = null,
    @SerializedName("birthday") var birthday: String? = null,
    @SerializedName("tags") var tags: List<String>? = null,
    @SerializedName("addresses") var addresses: ArrayList<CustomerFiledUserAddress>? = null
)
