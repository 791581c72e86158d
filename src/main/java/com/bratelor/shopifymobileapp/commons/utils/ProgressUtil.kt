package com.bratelor.shopifymobileapp.commons.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * The loader of a screen: a spinner in a dialog over [activity] that the user can't dismiss.
 * Koin builds one per screen (factory, with the activity as parameter).
 */
class ProgressUtil(private val activity: AppCompatActivity) {

    private val dialog: Dialog by lazy {
        Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(ProgressBar(activity))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show() {
        if (!activity.isFinishing && !dialog.isShowing) dialog.show()
    }

    fun hide() = dialog.dismiss()
}
