package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.bratelor.shopifymobileapp.repository.models.responseModel.DraftOrderModel
import com.google.gson.annotations.SerializedName

/**
 * A draft order as the Shopify Admin API returns it, under a top-level draft_order key.
 */
data class DraftOrderStatusResponse(@SerializedName("draft_order") var draftOrder: DraftOrderModel.DraftOrder? = null)
