/*
 * Both methods post a subscriber through serviceCall, which delivers the outcome to the callback
 * and reports non-2xx replies. Neither method keeps state. MailChimp takes the key and the list id
 * as arguments, while for Klaviyo the key travels inside the request.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import android.content.SharedPreferences

import com.bratelor.shopifymobileapp.repository.models.requestBody.MailChimpSubscriber
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.google.gson.Gson

/** Newsletter sign-up through MailChimp or Klaviyo. */
class EmailMarketingRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {

    /** apiKey is "apikey <key>"; a success carries MainChimpSuccess. */
    suspend fun addSubscriberToNewsletter(
        restInterface: RestInterface, apiKey: String, listId: String, subscriber: MailChimpSubscriber,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall("addSubscriberToNewsletter", gson.toJson(subscriber), gson, preferences, callback) {
        // The report text is the subscriber JSON only; apiKey and listId are not included.
        restInterface.addSubscriberToMailChimp(apiKey, listId, subscriber)
    }

    /** The request carries the Klaviyo key; a success carries the subscribed profiles. */
    suspend fun addSubscriberToKlaviyoNewsletter(
        restInterface: RestInterface, listId: String, request: KlaviyoSubscriptionRequest,
        callback: (Resource<Any>) -> Unit
    ) = serviceCall("addSubscriberToKlaviyoNewsletter", listId, gson, preferences, callback) {
        // Only listId is the report text, so the Klaviyo request, which carries the key, does not
        // reach sendErrorData.
        restInterface.addSubscriberToKlaviyo(listId, request)
    }
}
