/*
 * Wraps a Checkout2 under the same top-level checkout key.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

data class CheckoutRequest2(@SerializedName(value = "checkout") var checkout: Checkout2)
