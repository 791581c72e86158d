package com.bratelor.shopifymobileapp.repository.repositories

import com.google.gson.annotations.SerializedName

/** The list member that MailChimp returns once an address is subscribed. */
data class MainChimpSuccess(
    var id: String? = null,
    @SerializedName("email_address") var emailAddress: String? = null,
    var status: String? = null
)
