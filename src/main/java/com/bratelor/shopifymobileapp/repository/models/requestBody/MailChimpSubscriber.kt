/*
 * Subscriber body: email is written as email_address, while status keeps its property name.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

data class MailChimpSubscriber(
    @SerializedName("email_address") var email: String,
    var status: SubscriptionStatus
)
