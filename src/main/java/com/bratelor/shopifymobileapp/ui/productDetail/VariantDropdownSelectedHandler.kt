/*
 * Handles a tap on the variant option at position p1 by opening the activity's values dialog for
 * that option; nothing happens when the option has no values.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

class VariantDropdownSelectedHandler(
    private val list: ArrayList<ShopifyOptions>,
    private val activity: ProductDetailActivity
): (Int) -> Unit {
    override fun invoke(p1: Int) {
        val options: ShopifyOptions = list[p1]
        val list = options.values
        if (list != null) {
            if (list.isNotEmpty())
                // The preselected item is the index of the stored value, so M in [S, M, L] gives
                // 1; an empty selection gives 0.
                activity.variantOptionsDialog(
                    list,
                    options,
                    p1,
                    if (options.selectedValue != "")
                        list.indexOf(options.selectedValue)
                    else
                        0
                )
        }
    }

}
