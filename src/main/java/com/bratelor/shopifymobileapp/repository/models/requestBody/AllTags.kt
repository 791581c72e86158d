package com.bratelor.shopifymobileapp.repository.models.requestBody

/**
 * The tags of one cart product: its handle, categories and gender (empty when unknown).
 */
data class AllTags(var handle: String, var categories: String, var gender: String)
