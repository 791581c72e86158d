/*
 * True when any piece of the tags string, split on the literal "[:ATTR:]", equals item.result as
 * text ignoring case, so "Sale[:ATTR:]hidden" matches "HIDDEN"; null tags give false.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.repository.models.responseModel.HideSearchResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchItem

class SearchItemTagMatch(val item: HideSearchResult) : (SearchItem) -> Boolean {
    override fun invoke(product: SearchItem) = product.tags?.split("[:ATTR:]")?.any {
        it.equals(
            item.result.toString(),
            true
        )
    } ?: false
}
