/*
 * Shows a date picker limited to the delivery slot dates and, once a date is picked, opens the
 * time-slot dialog with that date's slots. The picker goes into the activity's dateDialog field,
 * which the pickup picker also uses, so each call replaces the dialog stored there.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.commons.extensions.getCurrentDate
import com.bratelor.shopifymobileapp.commons.extensions.getDateAsRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun ShoppingCartActivity.showDeliveryDateDialog() {
    val dates = mutableListOf<String?>().apply { deliverySlots.map { add(it.date) } }
    val calendar = Calendar.getInstance()
    dateDialog = DatePickerDialog.newInstance(
        { _, year, month, day -> deliveryDateSelected(year, month, day) },
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
    )

    // Each slot date is parsed in the default locale, so its day and month names must match that
    // locale. A null date is replaced by today's date in the same pattern, and these calendars
    // become the days the picker lets the user choose.
    val disabledDays: Array<Calendar> = Array(dates.size, init = { index ->
        val date: String = dates[index] ?: getCurrentDate("EEE, d MMM yyyy")
        val dateFormat = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault())
        val d = dateFormat.parse(date) ?: Date(System.currentTimeMillis())
        Calendar.getInstance().apply { time = d }
    })
    dateDialog?.setSelectableDays(disabledDays)
    runOnUiThread { showDeliveryDatePicker() }
}


private fun ShoppingCartActivity.deliveryDateSelected(year: Int, month: Int, day: Int) {
    val selectedDate = getDateAsRequired("EEE, d MMM yyyy", year, month, day)
    // The picked day is turned back into text and compared with the slot dates, ignoring case.
    // With no slots or no match, the time-slot dialog still opens with an empty list.
    val timeSlots: ArrayList<String> = if (deliverySlots.isNotEmpty()) {
        val result = deliverySlots.filter { it -> it.date.equals(selectedDate, true) }
        result.firstOrNull()?.timeSlots ?: arrayListOf()
    } else arrayListOf()
    launchTimeSlotsDialog(timeSlots, selectedDate)
}

private fun ShoppingCartActivity.showDeliveryDatePicker() {
    dateDialog?.show(supportFragmentManager, "Datepickerdialog_LocalDelivery")
}
