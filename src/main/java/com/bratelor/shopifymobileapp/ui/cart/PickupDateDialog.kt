/*
 * Shows a date picker limited to the dates in logBaseSlots and, when one is picked, opens the
 * time-slot dialog with the slots listed for that date. It overwrites the activity's shared
 * dateDialog field, then shows the picker on the UI thread under its own fragment tag.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.commons.extensions.getCurrentDate
import com.bratelor.shopifymobileapp.commons.extensions.getDateAsRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun ShoppingCartActivity.showPickupDateDialog() {
    // A null logBaseSlots ends the call before any dialog is built. An empty list does not return
    // here and goes on with no dates.
    val dates = mutableListOf<String?>().apply { logBaseSlots?.map { add(it.date) } ?: return }
    val calendar = Calendar.getInstance()
    // Built on every call, so a dialog left by another picker never brings its own callback.
    dateDialog = DatePickerDialog.newInstance(
        { _, year, month, day -> pickupDateSelected(year, month, day) },
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
    )

    val disabledDays: Array<Calendar> = Array(dates.size, init = { index ->
        val date: String = dates[index] ?: getCurrentDate("EEE, d MMM yyyy")
        val dateFormat = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault())
        val d = dateFormat.parse(date) ?: Date(System.currentTimeMillis())
        Calendar.getInstance().apply { time = d }
    })
    dateDialog?.setSelectableDays(disabledDays)
    runOnUiThread { showPickupDatePicker() }
}


private fun ShoppingCartActivity.pickupDateSelected(year: Int, month: Int, day: Int) {
    val selectedDate = getDateAsRequired("EEE, d MMM yyyy", year, month, day)
    val selectedSlots = this.logBaseSlots
    // logBaseSlots is read once into a local, so the null check and the filter work on the same
    // list. The first slot whose date text matches, ignoring case, supplies the time slots;
    // otherwise an empty list is passed on.
    val timeSlots: ArrayList<String> = if (!selectedSlots.isNullOrEmpty()) {
        val result = selectedSlots.filter { it1 -> it1.date.equals(selectedDate, true) }
        result.firstOrNull()?.timeSlots ?: arrayListOf()
    } else arrayListOf()
    launchTimeSlotsDialog(timeSlots, selectedDate)
}

private fun ShoppingCartActivity.showPickupDatePicker() {
    dateDialog?.show(supportFragmentManager, "Datepickerdialog_PickupOrLocalDelivery")
}
