package com.bratelor.shopifymobileapp.commons.views.powerSpinner

/** Told when an item of a [PowerSpinnerView] is chosen; [oldItem] is null when none was chosen before. */
fun interface OnSpinnerItemSelectedListener<T> {
    fun onItemSelected(oldIndex: Int, oldItem: T?, newIndex: Int, newItem: T)
}
