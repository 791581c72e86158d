/*
 * Handles a pick in the time-slot bottom sheet. It stores the date and chosen slot on the
 * activity, fills the pickup field with "date, slot" and closes the sheet.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.google.android.material.bottomsheet.BottomSheetDialog

class TimeSlotSelectListener(
    private val date: String,
    private val timeSlots: ArrayList<String>,
    private val activity: ShoppingCartActivity,
    private val timeSlotsDialog: BottomSheetDialog
) : (Int?) -> Unit {

    override fun invoke(pos: Int?) {

        // pos must be non-null and within timeSlots, or this line throws.
        val slot = "$date, ${timeSlots[pos!!]}"
        activity.logBaseDate = date                 // send date on log base
        activity.logBaseTime = timeSlots[pos]       // send time on log base
        activity.binding.etPickupSlot.setText(slot)
        timeSlotsDialog.cancel()
    }

}
