/*
 * Tests the cart's delivery-slot app, switched on through PaidPlan and excluded again in tearDown.
 * After "Store Pickup" is chosen, tapping the slot field opens a date picker fragment. Choosing
 * the first selectable day and confirming then opens a bottom sheet of time slots. The chosen day
 * and slot are checked both in the slot field and in the map extra that the checkout intent
 * carries.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** LogBase in the cart: a store pickup on a day and time slot it offers goes on to checkout with the order. */
@RunWith(RobolectricTestRunner::class)
class DeliverySlotTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("logBase")
    }

    @Test
    fun aPickupDayAndTimeSlotGoToCheckout() {
        PaidPlan.include("logBase")
        val dashboard = AppDriver.start()
        AppDriver.cartWithAShirt(dashboard)
        AppDriver.waitForText(dashboard, "Store Pickup")

        AppDriver.tap(dashboard, "Store Pickup")
        AppDriver.tap(dashboard, R.id.etPickupSlot)
        val fragments = (dashboard as FragmentActivity).supportFragmentManager
        // The picker is shown as a fragment after the tap, so the test waits until the fragment
        // manager holds one.
        AppDriver.waitFor { fragments.fragments.any { it is DatePickerDialog } }
        val picker = fragments.fragments.filterIsInstance<DatePickerDialog>().single()
        // selectableDays holds the days the picker offers, so the first of them is always a valid
        // pickup day.
        val day = picker.selectableDays.first() // the first day it offers
        picker.onDayOfMonthSelected(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        // The day is only selected until the picker's OK button confirms it and the time slots
        // open.
        picker.dialog!!.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        AppDriver.idle()
        val times = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.bottom_sheet_list)
        // The slot rows are laid out after the sheet opens, so the first child is read only once
        // one exists.
        AppDriver.waitFor { times.childCount > 0 }
        val slot = times.getChildAt(0).findViewById<TextView>(R.id.textViewSort).text.toString()
        times.getChildAt(0).performClick()
        val date = android.text.format.DateFormat.format("EEE, d MMM yyyy", day).toString()
        // The field shows the formatted day and the slot label joined by a comma and a space.
        AppDriver.waitFor { dashboard.findViewById<TextView>(R.id.etPickupSlot).text.toString() == "$date, $slot" }

        AppDriver.tap(dashboard, "Checkout")
        val checkout = AppDriver.next(dashboard)
        assertEquals(CheckoutActivity::class.java, checkout.javaClass)
        val logBase = checkout.intent.getSerializableExtra("logBase") as Map<*, *>
        // The checkout intent's map keeps the fulfillment type, date and time under three separate
        // keys.
        assertEquals(listOf("Store Pickup", date, slot), listOf("logBaseFulfillment", "logBaseDate", "logBaseTime").map { logBase[it] })
    }
}
