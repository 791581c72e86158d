/*
 * Predicate over custom blocks: returns true only for product blocks of field metafield whose key
 * and namespace match no entry in activity.metaFieldsList, and a null list counts as no match.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.AppProductCustomBlock

class ListenToViewModelMetaFieldFilter(val activity: ProductDetailActivity) : Function1<AppProductCustomBlock, Boolean> {
    override fun invoke(it: AppProductCustomBlock): Boolean {
        val main = it.type == "product"
        if (main && it.field == "metafield") {
            val localCollection = activity.metaFieldsList
            val filtered = localCollection?.filter { filterItem ->
                filterItem.key == it.metaFieldKey && filterItem.namespace == it.metaFieldNameSpace
            }
            if (filtered != null && filtered.isNotEmpty()) {
                return false
            }
            return true
        }
        return false
    }
}
