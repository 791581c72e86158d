package com.bratelor.shopifymobileapp.commons.extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.getColorRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** Hides the soft keyboard from this activity's focused view (or its window). */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/** Shows this text in a short toast. */
fun String.showToast(context: Context) = Toast.makeText(context, this, Toast.LENGTH_SHORT).show()

@JvmName("showToastOf")
fun showToast(message: String, context: Context) = message.showToast(context)
