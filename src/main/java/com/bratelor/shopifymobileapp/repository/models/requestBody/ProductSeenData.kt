package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The product that was opened, by title and numeric id.
 */
data class ProductSeenData(var name: String? = null, var productId: String? = null)
