/*
 * Builds and shows the date picker for logBaseSlots, the dates offered for pickup or local
 * delivery, and does nothing when that list is null. Unlike the other loaders, it creates a dialog
 * only when dateDialog is empty. An existing dialog keeps its callback and start date, and only
 * its selectable days are replaced. Its inline callback matches the picked date to a slot and
 * passes that slot's time slots to launchTimeSlotsDialog.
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

object CartFragmentLogBaseDateDialog {
    fun CartFragment.loadLogBaseDates() {
        // When logBaseSlots is null, the whole block is skipped and no dialog is shown.
        logBaseSlots?.map { it.date }?.let { dates ->

            val calendar = Calendar.getInstance()

            // A dialog already built by loadDeliveryDates or loadPickupDates is reused here, so
            // picks on it still go to that loader's handler.
            if (dateDialog == null) {
                dateDialog = DatePickerDialog.newInstance(
                    { _, year, month, day ->

                        val selectedDateStr: String =
                            getDateAsRequired("EEE, d MMM yyyy", year, month, day)

                        // The callback reads logBaseSlots when a date is picked, not when the
                        // dialog is created. A null or empty list, no matching date, or null
                        // timeSlots each give an empty list.
                        val timeSlots = when {
                            logBaseSlots.isNullOrEmpty() -> {
                                ArrayList()
                            }
                            else -> {
                                logBaseSlots?.filter {
                                    it.date.equals(
                                        other = selectedDateStr,
                                        ignoreCase = true
                                    )
                                }?.let { list ->
                                    list.firstOrNull()?.timeSlots
                                } ?: ArrayList()
                            }
                        }

                        // The selected date string goes along with the slots so the time-slot
                        // dialog can show which day they belong to.
                        launchTimeSlotsDialog(timeSlots, selectedDateStr)

                    },
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                )
            }

            // Only the dates that have slots can be picked
            dates.map {
                val sdf = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault())
                // Same pattern as getDateAsRequired above. A null slot date becomes today's date,
                // so that day is selectable.
                val currentDate = sdf.parse(it ?: getCurrentDate("EEE, d MMM yyyy"))
                val calendar = Calendar.getInstance().apply {
                    time = currentDate ?: Date()
                }
                calendar
            }.toTypedArray().let {
                dateDialog?.setSelectableDays(it)
            }

            // The dialog is shown on the UI thread; without an attached activity nothing appears.
            activity?.runOnUiThread {
                showLogBaseDateDialog()
            }
        }
    }

    fun CartFragment.showLogBaseDateDialog() {
        dateDialog?.show(
            parentFragmentManager,
            "Datepickerdialog_PickupOrLocalDelivery"
        )
    }
}
