package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The signed-in customer of a cart, by numeric id; null for a guest.
 */
data class CartDetailsCustomer(var id: String? = null)
