package com.bratelor.shopifymobileapp.ui.search.boostSearch

import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts

// True when any of the product's collections has the given handle
fun collectionHandleFilter(key: String): (SearchProducts) -> Boolean = { product ->
    var found = false
    product.collections.forEach {
        // Exact, case-sensitive match. An empty collection list gives false.
        if (it.handle == key) {
            found = true
        }
    }
    found
}
