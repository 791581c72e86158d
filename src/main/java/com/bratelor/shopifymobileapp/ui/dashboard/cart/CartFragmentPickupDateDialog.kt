/*
 * Builds and shows the store-pickup date picker, in which only the dates in pickupSlots can be
 * picked. loadPickupDates replaces the fragment's shared dateDialog, sets its selectable days and
 * posts showPickupDateDialog to the UI thread. A picked date goes to onPickupDateSelected, which
 * finds that date's time slots and passes them to launchTimeSlotsDialog.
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

object CartFragmentPickupDateDialog {
    fun CartFragment.loadPickupDates() {
        pickupSlots.map { it.date }.also { pickupDates ->

            val calendar = Calendar.getInstance()

            // Always creates a new dialog opening on today, overwriting any dialog another loader
            // left in dateDialog.
            dateDialog = DatePickerDialog.newInstance(
                { view, year, month, day ->
                    onPickupDateSelected(view, year, month, day)
                },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            )

            pickupDates.map {
                SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).run {

                    // A slot without a date falls back to today's date string, so today becomes
                    // selectable.
                    val currentDate =
                        parse(it ?: getCurrentDate("EEE, d MMM yyyy"))

                    Calendar.getInstance().apply {
                        time = currentDate ?: Date()
                    }
                }
            }.toTypedArray().let {
                dateDialog?.setSelectableDays(it)
            }

            // Posted to the UI thread through the activity, so nothing is shown once the fragment
            // is detached.
            activity?.runOnUiThread {
                showPickupDateDialog()
            }

        }
    }

    fun CartFragment.showPickupDateDialog() {
        dateDialog?.show(
            parentFragmentManager,
            "Datepickerdialog_StorePickup"
        )
    }

    fun CartFragment.onPickupDateSelected(
        dateDialog: DatePickerDialog,
        year: Int,
        month: Int,
        day: Int,
    ) {
        // Formatted in the same pattern as the slot dates, so the case-insensitive comparison
        // below can find the slot.
        val selectedDateStr: String =
            getDateAsRequired("EEE, d MMM yyyy", year, month, day)

        val timeSlots =
            if (pickupSlots.isNotEmpty()) {
                pickupSlots.filter {
                    it.date.equals(
                        other = selectedDateStr,
                        ignoreCase = true
                    )
                }
                    .let {
                        // A duplicate date uses only the first slot; no match gives an empty list
                        // rather than null.
                        it.firstOrNull()?.timeSlots ?: ArrayList()
                    }
            } else {
                ArrayList()
            }

        launchTimeSlotsDialog(timeSlots, selectedDateStr)

    }
}
