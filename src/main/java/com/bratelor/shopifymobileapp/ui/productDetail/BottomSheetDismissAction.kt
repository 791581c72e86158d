/*
 * Adapts a bottom sheet dialog into a plain callback that dismisses it when invoked.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetDismissAction(
    private val bottomSheetDialog : BottomSheetDialog
) : () -> Unit {
    override fun invoke(){
        bottomSheetDialog.dismiss()
    }
}
