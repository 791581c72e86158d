package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The answer of an error report: HTTP code and body, both empty when no answer came.
 */
class ResponseDetails {
    private var responseCode: String? = null
    private var response: String? = null

    fun setResponseCode(responseCode: String?) { this.responseCode = responseCode }
    fun setResponse(response: String?) { this.response = response }
}
