package com.bratelor.shopifymobileapp.commons.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppTypographyContent

/*
 * The theme's text styles (heading, sub-heading, body: BaseApplication.appHeadingFont, ...) applied
 * to views. A style gives a font family, a size in sp and a colour; what it leaves out stays as the
 * layout set it.
 */

/** The font of [family]: a font resource of the app with that name, else the system family. */
internal fun Context.fontOf(family: String?): Typeface? {
    if (family.isNullOrEmpty()) return null
    val name = family.lowercase().replace(Regex("[^a-z0-9_]"), "_")
    val id = resources.getIdentifier(name, "font", packageName)
    return if (id != 0) ResourcesCompat.getFont(this, id) else Typeface.create(family, Typeface.NORMAL)
}

/** The style's font family and size. */
fun TextView.setTextFontSize(context: Context, typography: AppTypographyContent?) {
    typography ?: return
    context.fontOf(typography.fontFamily)?.let { typeface = it }
    typography.fontSize?.toFloatOrNull()?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
}

/** The style's colour. */
fun TextView.setTextColorSetting(typography: AppTypographyContent?) {
    typography?.color?.let { setTextColor(Color.parseColor(it)) }
}

/** The style's font family, size and colour. */
fun TextView.setTextFontSizeColor(context: Context, typography: AppTypographyContent?) {
    setTextFontSize(context, typography)
    setTextColorSetting(typography)
}

/** The style's font family and size on a button, whose colours come from the app button. */
fun TextView.setButtonFontSize(context: Context, typography: AppTypographyContent?) = setTextFontSize(context, typography)

/** Bold for a font weight of "bold" or 600 and above, else regular, in the view's font family. */
fun TextView.setTextFont(context: Context, fontWeight: String?) {
    val bold = fontWeight.equals("bold", true) || (fontWeight?.toIntOrNull() ?: 0) >= 600
    setTypeface(Typeface.create(typeface, Typeface.NORMAL), if (bold) Typeface.BOLD else Typeface.NORMAL)
}
