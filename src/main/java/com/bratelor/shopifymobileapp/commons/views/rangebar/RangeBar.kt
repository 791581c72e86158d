package com.bratelor.shopifymobileapp.commons.views.rangebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.bratelor.shopifymobileapp.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A bar with two pins that pick a range of values between a start and an end tick, one tick a unit
 * apart. Dragging a pin reports the range to the listener; setting the pins from code does not.
 */
class RangeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Told when a drag starts and ends, and of each new range while dragging. */
    interface OnRangeBarChangeListener {
        fun onTouchStarted(rangeBar: RangeBar)
        fun onTouchEnded(rangeBar: RangeBar)
        fun onRangeChangeListener(
            rangeBar: RangeBar, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String?, rightPinValue: String?
        )
    }

    private val density = resources.displayMetrics.density
    private val pinRadius = 10 * density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFBDBDBD.toInt(); strokeWidth = 2 * density; strokeCap = Paint.Cap.ROUND
    }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorAccent); strokeWidth = 4 * density; strokeCap = Paint.Cap.ROUND
    }
    private val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorAccent) }

    private var tickStart = 0f
    private var tickEnd = 100f
    private val tickInterval = 1f
    private var leftIndex = 0
    private var rightIndex = tickCount() - 1
    private var listener: OnRangeBarChangeListener? = null
    /** The pin being dragged: -1 none, 0 left, 1 right. */
    private var dragged = -1

    private fun tickCount() = ((tickEnd - tickStart) / tickInterval).roundToInt() + 1

    /** Sets the range the bar covers, from [start] to [end], and moves the pins to its ends. */
    fun setTickStart(start: Float, end: Float) {
        tickStart = start
        tickEnd = if (end > start) end else start
        leftIndex = 0
        rightIndex = tickCount() - 1
        invalidate()
    }

    /** Puts the pins on the ticks nearest [leftValue] and [rightValue]. */
    fun setSeekPinByValue(leftValue: Float, rightValue: Float) {
        leftIndex = indexOf(leftValue)
        rightIndex = indexOf(rightValue).coerceAtLeast(leftIndex)
        invalidate()
    }

    fun setOnRangeBarChangeListener(listener: OnRangeBarChangeListener?) {
        this.listener = listener
    }

    private fun indexOf(value: Float) = ((value - tickStart) / tickInterval).roundToInt().coerceIn(0, tickCount() - 1)

    /** The value of tick [index], without a fraction when it is whole (e.g. "25", "2.5"). */
    private fun valueText(index: Int): String {
        val value = tickStart + index * tickInterval
        return if (value == value.roundToInt().toFloat()) value.roundToInt().toString() else value.toString()
    }

    private val barLeft get() = paddingLeft + pinRadius
    private val barRight get() = width - paddingRight - pinRadius
    private fun xOf(index: Int) =
        if (tickCount() <= 1) barLeft else barLeft + (barRight - barLeft) * index / (tickCount() - 1)
    private fun indexAt(x: Float) =
        if (barRight <= barLeft) 0 else ((x - barLeft) / (barRight - barLeft) * (tickCount() - 1)).roundToInt().coerceIn(0, tickCount() - 1)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (2 * pinRadius + 16 * density).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        canvas.drawLine(barLeft, y, barRight, y, barPaint)
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, rangePaint)
        canvas.drawCircle(xOf(leftIndex), y, pinRadius, pinPaint)
        canvas.drawCircle(xOf(rightIndex), y, pinRadius, pinPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer pin is taken; on a tie, the right one when the touch is right of both.
                val toLeft = abs(event.x - xOf(leftIndex))
                val toRight = abs(event.x - xOf(rightIndex))
                dragged = if (toLeft < toRight || (toLeft == toRight && event.x < xOf(leftIndex))) 0 else 1
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onTouchStarted(this)
                moveDragged(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveDragged(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveDragged(event.x)
                dragged = -1
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onTouchEnded(this)
            }
        }
        return true
    }

    private fun moveDragged(x: Float) {
        val index = indexAt(x)
        val (newLeft, newRight) = if (dragged == 0) index.coerceAtMost(rightIndex) to rightIndex
        else leftIndex to index.coerceAtLeast(leftIndex)
        if (newLeft == leftIndex && newRight == rightIndex) return
        leftIndex = newLeft
        rightIndex = newRight
        invalidate()
        listener?.onRangeChangeListener(this, leftIndex, rightIndex, valueText(leftIndex), valueText(rightIndex))
    }
}
