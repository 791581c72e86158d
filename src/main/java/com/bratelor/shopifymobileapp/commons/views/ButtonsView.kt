package com.bratelor.shopifymobileapp.commons.views

import android.content.Context
import android.util.AttributeSet
import com.bratelor.shopifymobileapp.commons.utils.ButtonColors
import com.google.android.material.button.MaterialButton

/**
 * The app's themed button: its background and text take the store's button colours from the app
 * configuration, one colour for the normal state and one while pressed (ButtonColors).
 */
class ButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    fun setBackgroundThemeColor(normalColor: String?, pressedColor: String?) =
        ButtonColors.applyBackground(normalColor, pressedColor, this)

    fun setTextThemeColor(normalColor: String?, pressedColor: String?) =
        ButtonColors.applyTextColor(normalColor, pressedColor, this)
}
