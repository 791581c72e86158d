package com.bratelor.shopifymobileapp.commons.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat

/**
 * The app button's colours (BaseApplication.appButton: bgColor, textColor) on a button: one colour
 * normally and one while pressed. A missing colour leaves the button as its layout drew it.
 */
object ButtonColors {

    private fun states(color: String?, pressedColor: String?): ColorStateList? {
        val normal = Color.parseColor(color ?: return null)
        val pressed = pressedColor?.let { Color.parseColor(it) } ?: normal
        return ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(pressed, normal))
    }

    /** Tints the background of [view]. */
    @JvmStatic
    fun applyBackground(color: String?, pressedColor: String?, view: View) {
        states(color, pressedColor)?.let { ViewCompat.setBackgroundTintList(view, it) }
    }

    /** Colours the text of [button]. */
    @JvmStatic
    fun applyTextColor(color: String?, pressedColor: String?, button: TextView) {
        states(color, pressedColor)?.let { button.setTextColor(it) }
    }
}
