/*
 * Turns the fragment's slot list into a date picker where only the slot dates can be picked, then
 * sends the picked day back to the fragment with that day's time slots. run builds the dialog,
 * stores it on the fragment and only then shows it, because showDateDialog reads the stored field.
 * Dates are parsed and formatted with the same "EEE, d MMM yyyy" pattern, so a picked day can
 * match a slot entry by its text.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.commons.extensions.getCurrentDate
import com.bratelor.shopifymobileapp.commons.extensions.getDateAsRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateDialogSetup(private val cartFragment: CartFragment) {

    fun run() {
        val dateStrings = cartFragment.logBaseSlots?.map { it.date }

        // With no slot list, no dialog is built or shown, and any dialog stored earlier stays on
        // the fragment.
        if (dateStrings != null) {

            val datesList = ArrayList<Calendar>()
            val calendar = Calendar.getInstance()

            // The picker opens on today's year, month and day, and every pick is forwarded to
            // onDateSelected.
            cartFragment.dateDialog = DatePickerDialog.newInstance(
                { view, year, monthOfYear, dayOfMonth ->
                    onDateSelected(cartFragment, view, year, monthOfYear, dayOfMonth)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            for (i in dateStrings.indices) {

                // A null date string becomes today's date, formatted and parsed again with the
                // same pattern, so today becomes selectable in its place.
                val date = dateStrings[i]?.let {
                    SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).parse(
                        it
                    )
                }
                    ?: SimpleDateFormat(
                        "EEE, d MMM yyyy",
                        Locale.getDefault()
                    ).parse(getCurrentDate("EEE, d MMM yyyy"))

                val c = Calendar.getInstance()

                c.time = date ?: Date()

                datesList.add(c)
            }
            // Only the dates that have slots can be picked
            val selectableDays = datesList.toTypedArray()

            cartFragment.dateDialog?.setSelectableDays(selectableDays)
            // If the fragment has no activity, runOnUiThread is never reached and nothing is
            // shown.
            cartFragment.activity?.runOnUiThread {
                showDateDialog(cartFragment)
            }
        }
    }

    companion object {
        fun showDateDialog(fragment: CartFragment) {
            fragment.dateDialog?.show(
                fragment.parentFragmentManager,
                "Datepickerdialog_PickupOrLocalDelivery"
            )
        }

        fun onDateSelected(
            fragment: CartFragment,
            view: DatePickerDialog,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int
        ) {
            val selectedDate = getDateAsRequired("EEE, d MMM yyyy", year, monthOfYear, dayOfMonth)

            // The text match ignores case and the first matching entry wins. An empty list, or no
            // match, gives an empty list, and the time-slot dialog still opens.
            val timeSlotsMap = if (!fragment.logBaseSlots.isNullOrEmpty()) {
                fragment.logBaseSlots?.filter {
                    it.date.equals(selectedDate, true)
                }?.firstOrNull()?.timeSlots
                    ?: ArrayList()
            } else {
                ArrayList()
            }

            fragment.launchTimeSlotsDialog(timeSlotsMap, selectedDate)
        }
    }
}
