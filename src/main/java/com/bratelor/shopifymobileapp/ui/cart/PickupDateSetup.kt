/*
 * Limits a date picker to the dates in the activity's pickupSlots and stores it in
 * activity.dateDialog. The picker is shown on the UI thread. On selection, the formatted date and
 * that day's time slots go to launchTimeSlotsDialog.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.commons.extensions.getCurrentDate
import com.bratelor.shopifymobileapp.commons.extensions.getDateAsRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PickupDateSetup(private val activity: ShoppingCartActivity) {

    fun setUp() {
        val sliceOfDate = activity.pickupSlots.map { it.date }
        // Filled by index below, so it stays aligned with the order of pickupSlots.
        val sliceOfCalendar = arrayOfNulls<Calendar>(sliceOfDate.size)

        val calendar = Calendar.getInstance()
        // The picker opens on today. The callback goes through the companion, so the picked day is
        // re-formatted with the slot pattern before lookup.
        activity.dateDialog = DatePickerDialog.newInstance(
            { view, year, monthOfYear, dayOfMonth -> onPickupDateSelected(activity, view, year, monthOfYear, dayOfMonth) },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        )
        sliceOfDate.forEachIndexed { index, dt ->
            val df = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault())
            val date = (df.parse(dt ?: getCurrentDate("EEE, d MMM yyyy")) ?: Date())
            val calDt = Calendar.getInstance()
            calDt.time = date
            sliceOfCalendar[index] = calDt
        }

        activity.dateDialog?.setSelectableDays(sliceOfCalendar)
        activity.runOnUiThread { showPickupDatePickerDialog(activity) }
    }

    companion object {
        fun onPickupDateSelected(activity: ShoppingCartActivity, view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            val selectedDate = getDateAsRequired("EEE, d MMM yyyy", year, monthOfYear, dayOfMonth)
            // If the picked day, formatted, equals a slot's date string (ignoring case), that
            // slot's timeSlots are returned. Otherwise the result is an empty list.
            val timeSlots = if (activity.pickupSlots.isNotEmpty()) activity.pickupSlots.firstOrNull { it.date.equals(selectedDate, true) }?.timeSlots ?: arrayListOf() else arrayListOf()
            activity.launchTimeSlotsDialog(timeSlots, selectedDate)
        }

        fun showPickupDatePickerDialog(activity: ShoppingCartActivity) {
            activity.dateDialog?.show(activity.supportFragmentManager, "Datepickerdialog_StorePickup")
        }
    }
}
