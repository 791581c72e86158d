/*
 * Stateless function object that yields an OptionsWithValues item's selectedValue, matching the
 * (OptionsWithValues) -> CharSequence type.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues

internal object QuickAddSelectedVariantSelector : (OptionsWithValues) -> CharSequence {
    override fun invoke(item: OptionsWithValues): CharSequence {
        return item.selectedValue
    }
}
