/*
 * Opens the value-picker dialog for a tapped option row, with the option's current choice
 * preselected.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions

class DropDownVariantClickHandler(
    private val list: ArrayList<ShopifyOptions>,
    private val section: FeaturedProductSection
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val variant = list[position]
        // Options whose values list is null or empty open nothing.
        variant.values?.let { valuesList ->
            when (valuesList.isNotEmpty()) {
                true -> {
                    section.variantOptionsDialog(
                        valuesList,
                        variant,
                        position,
                        when (variant.selectedValue != "") {
                            true -> valuesList.indexOf(variant.selectedValue)
                            false -> 0
                        }
                    )
                }

                else -> {}
            }
        }
    }
}
