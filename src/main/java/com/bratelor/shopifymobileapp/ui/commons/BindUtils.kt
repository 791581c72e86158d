package com.bratelor.shopifymobileapp.ui.commons

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.bratelor.shopifymobileapp.commons.extensions.fontOf
import com.bratelor.shopifymobileapp.commons.extensions.setButtonFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextColorSetting
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.google.android.material.textfield.TextInputLayout

/*
 * The theme's text styles as layouts and adapters name them, by number: 0 heading, 1 sub-heading,
 * 2 body (BaseApplication.appHeadingFont, appSubHeadingFont, appBodyFont).
 */

private fun typography(type: Int) = when (type) {
    0 -> BaseApplication.appHeadingFont
    1 -> BaseApplication.appSubHeadingFont
    else -> BaseApplication.appBodyFont
}

fun TextView.setTextFontSizeColor(type: Int) = setTextFontSizeColor(context, typography(type))

fun TextView.setTextFontSize(type: Int) = setTextFontSize(context, typography(type))

fun TextView.setButtonFontSize(type: Int) = setButtonFontSize(context, typography(type))

/** The style's size and colour, keeping the view's font. */
fun TextView.setTextColorSize(type: Int) {
    typography(type)?.fontSize?.toFloatOrNull()?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
    setTextColorSetting(typography(type))
}

/** The style's font family, keeping the view's size and colour. */
fun TextView.setTextFont(type: Int) {
    context.fontOf(typography(type)?.fontFamily)?.let { typeface = it }
}

/** The style's colour on a text field's hint and label. */
fun TextInputLayout.setTextFontColor(type: Int) {
    typography(type)?.color?.let { defaultHintTextColor = ColorStateList.valueOf(Color.parseColor(it)) }
}
