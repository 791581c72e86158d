package com.bratelor.shopifymobileapp.commons.views.swipToDismiss.viewer.view

import android.graphics.Rect
import android.view.View
import android.view.ViewPropertyAnimator

/**
 * Moves the image viewer's content between the bounds of the view it was opened from (the transition
 * view) and the full screen: growing out of it on open, shrinking back into it on close. With no
 * transition view on screen the content fades instead.
 */
class TransitionImageAnimator(private val content: View, private val background: View) {

    fun animateOpen(from: View?) {
        val start = boundsOf(from)
        content.animate().cancel()
        if (start == null) {
            content.alpha = 0f
            content.animate().alpha(1f).setDuration(DURATION).start()
        } else {
            placeOver(start)
            content.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(DURATION).start()
        }
        background.alpha = 0f
        background.animate().alpha(1f).setDuration(DURATION).start()
    }

    /** Runs [onEnd] once the content is back in [to] (or faded out). */
    fun animateClose(to: View?, onEnd: () -> Unit) {
        val end = boundsOf(to)
        content.animate().cancel()
        val animation: ViewPropertyAnimator = if (end == null) {
            content.animate().alpha(0f)
        } else {
            content.pivotX = 0f
            content.pivotY = 0f
            content.animate().scaleX(end.width().toFloat() / content.width).scaleY(end.height().toFloat() / content.height)
                .translationX(end.left.toFloat()).translationY(end.top.toFloat())
        }
        background.animate().alpha(0f).setDuration(DURATION).start()
        animation.setDuration(DURATION).withEndAction(onEnd).start()
    }

    /** Puts the content, scaled, exactly over [bounds] (screen coordinates). */
    private fun placeOver(bounds: Rect) {
        content.pivotX = 0f
        content.pivotY = 0f
        content.scaleX = bounds.width().toFloat() / content.width
        content.scaleY = bounds.height().toFloat() / content.height
        content.translationX = bounds.left.toFloat()
        content.translationY = bounds.top.toFloat()
    }

    /** [view]'s bounds on screen relative to the content's parent, or null when it isn't shown or nothing is laid out. */
    private fun boundsOf(view: View?): Rect? {
        if (view == null || !view.isShown || view.width == 0 || view.height == 0 || content.width == 0 || content.height == 0) return null
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val origin = IntArray(2).also { (content.parent as View).getLocationOnScreen(it) }
        val left = at[0] - origin[0]
        val top = at[1] - origin[1]
        return Rect(left, top, left + view.width, top + view.height)
    }

    companion object {
        const val DURATION = 250L
    }
}
