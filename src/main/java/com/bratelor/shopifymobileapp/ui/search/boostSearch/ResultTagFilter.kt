/*
 * Builds a predicate that is true when a product's originalTags contain the string form of the
 * item's result.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import com.bratelor.shopifymobileapp.repository.models.responseModel.HideSearchResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts

fun resultTagFilters(item: HideSearchResult): (SearchProducts) -> Boolean = { product ->
    product.originalTags.contains(item.result.toString())
}
