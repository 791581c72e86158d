/*
 * Applies a value picked in the bottom-sheet dialog to one product option and refreshes the views
 * that show it.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import kotlin.jvm.internal.Ref

class VariantOptionsSelectionHandler(
    private val type: ShopifyOptions,
    private val values: ArrayList<String>,
    private val section: FeaturedProductSection,
    private val index: Int,
    private val variantAdapter: Ref.ObjectRef<BottomSheetAdapter?>,
    private val dialog: BottomSheetDialog
) : (Int?) -> Unit {

    override fun invoke(selectedValuesIndex: Int?) {
        // A null pick does nothing. Inside the block, index is the picked value's position, while
        // this.index is the option's row.
        selectedValuesIndex?.let { index ->
            val value = values[index]
            type.selectedValue = value
            // The option is written back at its own row, and only that row is redrawn. The sheet's
            // adapter then marks the pick if its holder is non-null.
            section.variantOptionsList[this.index] = type
            section.variantsAdapter?.notifyItemChanged(this.index)
            variantAdapter.element?.updateTextData(index)
            dialog.dismiss()
            // The dialog is dismissed before the selected variant is recomputed from the updated
            // option list.
            section.getSelectedVariantDropdown()
        }
    }
}
