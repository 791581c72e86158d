/*
 * Shows the product-detail layout as a bottom sheet that fills the window. onCreateDialog attaches
 * a show listener. Once the dialog is shown, onDialogShown stretches the sheet container to the
 * display height and expands it. onCreateView supplies the content separately.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratelor.shopifymobileapp.R

class ProductDetailsDialogFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Keeps only the newest fragment built by newInstance; the lint warning about a static
         * reference to an Android object is silenced.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: ProductDetailsDialogFragment? = null

        /**
         * Each call makes a new fragment object, kept as the latest, so no state carries
         * between uses.
         */
        fun newInstance(): ProductDetailsDialogFragment {
            instance = ProductDetailsDialogFragment()
            return instance!!
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Resizing waits for the show event, when the dialog's sheet container exists and can be
        // resized.
        dialog.setOnShowListener { dialogInterface ->
            onDialogShown(
                dialogInterface
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        return inflater.inflate(
            R.layout.activity_product_detail,
            container, false
        )
    }

    private fun onDialogShown(dialogInterface: DialogInterface) {
        val bottomSheetDialog =
            dialogInterface as BottomSheetDialog
        setupFullHeight(bottomSheetDialog)
    }

    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // This is the Material library's own container id inside BottomSheetDialog; the !! throws
        // if the view is missing.
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        // For example, a 2000-pixel display gives a 2000-pixel sheet; assigning the params back to
        // the view applies the change.
        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams
        // Opens the sheet at full height at once instead of at its collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
