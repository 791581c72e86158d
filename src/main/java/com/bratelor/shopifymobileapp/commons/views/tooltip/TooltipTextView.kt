package com.bratelor.shopifymobileapp.commons.views.tooltip

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text bubble shown over the screen next to a view, e.g. the help text of a product option. It is
 * added to a root view that covers the screen and stays in [tooltipViews] until the screen takes it
 * away (ProductDetailActivity pops all of them out on the next touch).
 */
class TooltipTextView(context: Context) : AppCompatTextView(context) {

    init {
        val density = resources.displayMetrics.density
        setTextColor(Color.WHITE)
        textSize = 13f
        gravity = Gravity.CENTER
        maxWidth = (240 * density).toInt()
        setPadding((12 * density).toInt(), (8 * density).toInt(), (12 * density).toInt(), (8 * density).toInt())
        background = GradientDrawable().apply { setColor(0xE6333333.toInt()); cornerRadius = 6 * density }
    }

    companion object {
        /** The tooltips on screen now. */
        val tooltipViews = ArrayList<View>()

        /** Shows [text] in a bubble below [anchor] (above it when there is no room), inside [root]. */
        fun show(anchor: View, root: ViewGroup, text: CharSequence): TooltipTextView {
            val tooltip = TooltipTextView(anchor.context)
            tooltip.text = text
            tooltip.measure(
                View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val anchorAt = IntArray(2).also { anchor.getLocationInWindow(it) }
            val rootAt = IntArray(2).also { root.getLocationInWindow(it) }
            val left = (anchorAt[0] - rootAt[0] + (anchor.width - tooltip.measuredWidth) / 2)
                .coerceIn(0, (root.width - tooltip.measuredWidth).coerceAtLeast(0))
            val below = anchorAt[1] - rootAt[1] + anchor.height
            val top = if (below + tooltip.measuredHeight <= root.height) below
            else (anchorAt[1] - rootAt[1] - tooltip.measuredHeight).coerceAtLeast(0)
            // The bubble is placed by translation, so any kind of root view can hold it.
            root.addView(tooltip, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            tooltip.translationX = left.toFloat()
            tooltip.translationY = top.toFloat()
            tooltip.elevation = 8 * anchor.resources.displayMetrics.density
            tooltipViews.add(tooltip)
            popIn(tooltip, 200, null).start()
            return tooltip
        }
    }
}

/** An animation of [view] growing from nothing to its full size, over [duration] ms. */
fun popIn(view: View, duration: Long, listener: Animator.AnimatorListener?): Animator =
    scale(view, 0f, 1f, duration, listener)

/** An animation of [view] shrinking to nothing, over [duration] ms; it stays in its parent. */
fun popOut(view: View, duration: Long, listener: Animator.AnimatorListener?): Animator =
    scale(view, 1f, 0f, duration, listener)

private fun scale(view: View, from: Float, to: Float, duration: Long, listener: Animator.AnimatorListener?): Animator =
    ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
        PropertyValuesHolder.ofFloat(View.ALPHA, from, to)
    ).apply {
        this.duration = duration
        listener?.let { addListener(it) }
    }
