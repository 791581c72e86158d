package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * Wraps the customer for the Customer Fields service, under a top-level customer key.
 */
data class CustomerFieldLoginRequestBody(var customer: CustomerFieldUser? = null)
