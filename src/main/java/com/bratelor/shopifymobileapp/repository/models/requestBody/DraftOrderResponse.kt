package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The draft order made for a cart: its id and the invoice URL that the cart opens.
 */
data class DraftOrderResponse(var orderId: String? = null, var url: String? = null)
