/*
 * Builds a date picker that allows only the dates in the activity's logBaseSlots, shows it, and on
 * selection hands that day's time slots to the activity. setUp stores the dialog in
 * activity.dateDialog before the companion functions use it. When logBaseSlots is null, setUp does
 * nothing.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.commons.extensions.getCurrentDate
import com.bratelor.shopifymobileapp.commons.extensions.getDateAsRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class LogBaseDateSetup(private val activity: ShoppingCartActivity) {

    fun setUp() {
        val sliceOfDate = activity.logBaseSlots?.map { it.date }
        sliceOfDate?.let {
            val sliceOfCalendar = arrayOfNulls<Calendar>(it.size)
            val calendar = Calendar.getInstance()
            activity.dateDialog = DatePickerDialog.newInstance(
                { view, year, monthOfYear, dayOfMonth -> onLogBaseDateSelected(activity, view, year, monthOfYear, dayOfMonth) },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
            )
            it.forEachIndexed { index, dt ->
                val df = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault())
                // Slot dates are parsed with the same pattern used to format the selection. A null
                // slot date falls back to today's date, and a null parse result falls back to the
                // current time.
                val date = (df.parse(dt ?: getCurrentDate("EEE, d MMM yyyy")) ?: Date())
                val calDt = Calendar.getInstance()
                calDt.time = date
                sliceOfCalendar[index] = calDt
            }
            activity.dateDialog?.setSelectableDays(sliceOfCalendar)
            activity.runOnUiThread { showLogBaseDatePickerDialog(activity) }
        }
    }

    companion object {
        fun onLogBaseDateSelected(activity: ShoppingCartActivity, view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            val selectedDate = getDateAsRequired("EEE, d MMM yyyy", year, monthOfYear, dayOfMonth)
            // Matches the picked day by its formatted string, ignoring case. A null or empty list,
            // or no match, gives an empty slot list, and that list is still passed on.
            val timeSlots = activity.logBaseSlots?.let { if (it.isNotEmpty()) it.firstOrNull { log -> log.date.equals(selectedDate, true) }?.timeSlots else null } ?: arrayListOf()
            activity.launchTimeSlotsDialog(timeSlots, selectedDate)
        }

        fun showLogBaseDatePickerDialog(activity: ShoppingCartActivity) {
            activity.dateDialog?.show(activity.supportFragmentManager, "Datepickerdialog_PickupOrLocalDelivery")
        }
    }
}
