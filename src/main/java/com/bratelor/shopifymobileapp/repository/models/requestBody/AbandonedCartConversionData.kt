package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The amount paid for the converted cart, as the text of a Double.
 */
data class AbandonedCartConversionData(var total: String? = null)
