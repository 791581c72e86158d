package com.bratelor.shopifymobileapp.commons.extensions

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RatingBar
import android.widget.TextView
import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beGone() {
    visibility = View.GONE
}

fun View.beInVisible() {
    visibility = View.INVISIBLE
}

@JvmName("beVisibleView")
fun beVisible(view: View) = view.beVisible()

@JvmName("beGoneView")
fun beGone(view: View) = view.beGone()

/** Shows the view when [visible], else takes it out of the layout. */
fun View.viewVisibility(visible: Boolean) = if (visible) beVisible() else beGone()

@JvmName("viewVisibilityOf")
fun viewVisibility(view: View, visible: Boolean) = view.viewVisibility(visible)

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

@JvmName("isVisibleOf")
fun View.isVisible(): Boolean = isVisible

@JvmName("isVisibleView")
fun isVisible(view: View): Boolean = view.isVisible

/** This many dp in pixels, on the device's screen density. */
fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

@JvmName("dpOf")
fun getDp(value: Int): Int = value.getDp()

/** Sets the margins (pixels) of a view whose parent gives it margin layout parameters. */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(left, top, right, bottom)
        layoutParams = it
    }
}

/**
 * Tells [onChange] whether the soft keyboard covers part of this view's window, each time that
 * changes: the keyboard is taken to be up when the visible frame is short of the root view by more
 * than a seventh of its height.
 */
fun View.isKeyboardShowing(onChange: (Boolean) -> Unit) {
    var showing: Boolean? = null
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val frame = Rect()
            getWindowVisibleDisplayFrame(frame)
            val height = rootView.height
            val up = height - frame.bottom > height / 7
            if (up != showing) {
                showing = up
                onChange(up)
            }
        }
    })
}

fun TextView.setButtonText(text: String) {
    this.text = text
}

fun TextView.setString(text: String) {
    this.text = text
}

/** The app button's background, [color] normally and [pressedColor] while pressed. */
fun View.initBtn(color: String?, pressedColor: String?) = ButtonColors.applyBackground(color, pressedColor, this)

/** The app button's text colour, [color] normally and [pressedColor] while pressed. */
fun TextView.initTxt(color: String?, pressedColor: String?) = ButtonColors.applyTextColor(color, pressedColor, this)

/**
 * Sizes the stars of a rating bar: each star [starWidth] by [starHeight] pixels, with
 * [starPadding] beside and [verticalPadding] above and below the row.
 */
fun RatingBar.setIcons(starWidth: Int, starHeight: Int, starPadding: Int = 0, verticalPadding: Int = 0) {
    val star = progressDrawable?.intrinsicHeight?.takeIf { it > 0 } ?: return
    pivotX = 0f
    pivotY = 0f
    scaleX = starWidth.toFloat() / star
    scaleY = starHeight.toFloat() / star
    setPadding(starPadding, verticalPadding, starPadding, verticalPadding)
}
