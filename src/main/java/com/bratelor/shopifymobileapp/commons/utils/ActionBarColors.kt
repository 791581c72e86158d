/*
 * Paints an action bar's background one solid colour int, callable from Java as a static method.
 */
package com.bratelor.shopifymobileapp.commons.utils

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.ActionBar

object ActionBarColors {

    /** Fills the action bar with [color]. */
    @JvmStatic
    fun setBackground(color: Int, actionBar: ActionBar) = actionBar.setBackgroundDrawable(ColorDrawable(color))
}
