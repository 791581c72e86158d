/*
 * True when any of the product's collections has a handle equal to key; a null node or collection
 * list gives false.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge

class CollectionHandleMatch(private val key: String) : (ShopifyProductEdge) -> Boolean {
    override fun invoke(it: ShopifyProductEdge) =
        it.node?.collections?.edges?.any { edge -> edge.node?.handle == key } ?: false
}
