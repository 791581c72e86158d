/*
 * Wraps a Checkout under a top-level checkout JSON key.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

data class CheckoutRequest(@SerializedName(value = "checkout") var checkout: Checkout)
