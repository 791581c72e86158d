package com.bratelor.shopifymobileapp.commons.views.powerSpinner

/** Told when the list of a [PowerSpinnerView] closes. */
fun interface OnSpinnerDismissListener {
    fun onDismiss()
}
