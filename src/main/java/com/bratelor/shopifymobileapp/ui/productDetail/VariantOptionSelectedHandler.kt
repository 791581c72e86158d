/*
 * Applies a value picked in the variant bottom sheet. It stores the value on the option, writes
 * the option back into the activity's list, refreshes that row and the sheet, closes the sheet,
 * then recomputes the selected variant.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import kotlin.jvm.internal.Ref

class VariantOptionSelectedHandler(
    private val type: ShopifyOptions,
    private val options: ArrayList<String>,
    private val activity: ProductDetailActivity,
    private val index: Int,
    private val mVariantAdapter: Ref.ObjectRef<BottomSheetAdapter>,
    private val mBottomSheetDialogQuickAdd: BottomSheetDialog
):(Int?)-> Unit{
    override fun invoke(p1: Int?) {
        // A null position means nothing was picked, so nothing changes.
        if (p1!=null) {
            val mOption = options[p1]
            type.selectedValue = mOption
            activity.variantOptionsList[index] = type

            activity.variantsAdapter?.notifyItemChanged(index)
            mVariantAdapter.element?.updateTextData(p1)
            mBottomSheetDialogQuickAdd.dismiss()

            activity.getSelectedVariantDropdown()
        }
    }

}
