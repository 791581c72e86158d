/*
 * True when the product's tags contain item.result as text, with case counted; a null node or tag
 * list gives false.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.repository.models.responseModel.HideSearchResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge

class HideResultTagMatch(val item: HideSearchResult) : (ShopifyProductEdge) -> Boolean {
    override fun invoke(product: ShopifyProductEdge) =
        product.node?.tags?.contains(item.result?.toString()) ?: false
}
