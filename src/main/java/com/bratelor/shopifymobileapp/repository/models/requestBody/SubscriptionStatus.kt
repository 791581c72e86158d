package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * A Mailchimp list member's status, written in Mailchimp's lower-case form.
 */
enum class SubscriptionStatus {
    @SerializedName("subscribed") SUBSCRIBED
}
