/*
 * Selection callback for a time-slot list that takes a slot index, stores the date and slot on the
 * fragment, fills the pickup field and closes the sheet.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.ArrayList

class CartFragmentLaunchTimeSlotsDialogBottomSheetAdapter1(
    val date: String, val timeSlots: ArrayList<String>, val fragment: CartFragment,
    private val timeSlotsDialog: BottomSheetDialog
) : Function1<Int?, Unit> {
    override fun invoke(integer: Int?) {
        // The index must be non-null and within timeSlots; for example, date D and slot T give "D,
        // T".
        val dateAndTime = date + ", " + timeSlots[integer!!]
        fragment.logBaseDate = date
        fragment.logBaseTime = timeSlots[integer]
        fragment.binding.etPickupSlot.setText(dateAndTime)
        timeSlotsDialog.cancel()
    }
}
