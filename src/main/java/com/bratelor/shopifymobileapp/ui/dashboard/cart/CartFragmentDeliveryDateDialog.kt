/*
 * Builds and shows a date picker for local delivery in which only the dates found in the
 * fragment's deliverySlots can be picked, then turns the picked date into that date's time slots.
 * loadDeliveryDates stores a new dialog in the fragment's dateDialog, which the other loaders also
 * use, marks the selectable days and posts showDeliveryDateDialog to the UI thread. The dialog's
 * callback goes through onDeliveryDateSelected, which passes the slots to launchTimeSlotsDialog.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.commons.extensions.getCurrentDate
import com.bratelor.shopifymobileapp.commons.extensions.getDateAsRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CartFragmentDeliveryDateDialog {
    fun CartFragment.loadDeliveryDates() {
        deliverySlots.map { it.date }.also { deliveryDates ->

            val calendar = Calendar.getInstance()

            // A fresh dialog always replaces whatever dateDialog held, and it opens on today's
            // year, month and day.
            dateDialog = DatePickerDialog.newInstance(
                { view, year, month, day ->
                    onDeliveryDateSelected(view, year, month, day)
                },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            )

            deliveryDates.map {
                SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).run {

                    // A slot with a null date falls back to today's date string in the same
                    // pattern, so it still adds a selectable day.
                    val currentDate =
                        parse(it ?: getCurrentDate("EEE, d MMM yyyy"))

                    Calendar.getInstance().apply {
                        time = currentDate ?: Date()
                    }
                }
            }.toTypedArray().let {
                dateDialog?.setSelectableDays(it)
            }

            // Showing is posted through the activity, so a fragment with no activity shows
            // nothing.
            activity?.runOnUiThread {
                showDeliveryDateDialog()
            }

        }
    }

    fun CartFragment.onDeliveryDateSelected(
        dateDialog: DatePickerDialog,
        year: Int,
        month: Int,
        day: Int,
    ) {
        // The picked day is formatted with the same pattern the slot dates are parsed with, so the
        // two strings can be compared directly.
        val selectedDateStr: String =
            getDateAsRequired("EEE, d MMM yyyy", year, month, day)

        val timeSlots =
            if (deliverySlots.isNotEmpty()) {
                deliverySlots.filter {
                    it.date.equals(
                        other = selectedDateStr,
                        ignoreCase = true
                    )
                }
                    .let {
                        // Only the first slot whose date matches is used; if no date matches, or
                        // its timeSlots is null, the list is empty.
                        it.firstOrNull()?.timeSlots ?: ArrayList()
                    }
            } else {
                ArrayList()
            }

        launchTimeSlotsDialog(timeSlots, selectedDateStr)

    }

    fun CartFragment.showDeliveryDateDialog() {
        dateDialog?.show(
            parentFragmentManager,
            "Datepickerdialog_LocalDelivery"
        )
    }
}
