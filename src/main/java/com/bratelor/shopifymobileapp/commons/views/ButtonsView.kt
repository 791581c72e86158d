package com.bratelor.shopifymobileapp.commons.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The app's themed button: its background and text take the store's button colours from the app
 * configuration, one colour for the normal state and one while pressed. A null or unreadable colour
 * leaves that part of the button as it is.
 */
class ButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    fun setBackgroundThemeColor(normalColor: String?, pressedColor: String?) {
        stateColors(normalColor, pressedColor)?.let { backgroundTintList = it }
    }

    fun setTextThemeColor(normalColor: String?, pressedColor: String?) {
        stateColors(normalColor, pressedColor)?.let { setTextColor(it) }
    }

    private fun stateColors(normalColor: String?, pressedColor: String?): ColorStateList? {
        val normal = parse(normalColor) ?: return null
        val pressed = parse(pressedColor) ?: normal
        return ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(pressed, normal)
        )
    }

    private fun parse(color: String?): Int? =
        color?.takeIf { it.isNotBlank() }?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}
