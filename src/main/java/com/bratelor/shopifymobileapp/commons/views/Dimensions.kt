package com.bratelor.shopifymobileapp.commons.views

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** [dp] in pixels on [context]'s screen. */
fun dpToPx(context: Context, dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

/** [dp] in pixels on the device's screen. */
fun dpToPx(dp: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()
