package com.bratelor.shopifymobileapp.commons.views.powerSpinner

/** Told of a touch outside the open list of a [PowerSpinnerView]. */
fun interface OnSpinnerOutsideTouchListener {
    fun onSpinnerOutsideTouch(view: android.view.View, event: android.view.MotionEvent)
}
