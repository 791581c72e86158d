package com.bratelor.shopifymobileapp.ui.orderTracker

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/**
 * Account -> Track Order (plan feature ost): her e-mail lists her orders, one opens its tracking page; an e-mail with
 * a number of no order of hers shows the tracker's error.
 */
@RunWith(RobolectricTestRunner::class)
class OrderTrackerTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("ost")
    }

    /** Opens the tracker's dialog from the account tab of [dashboard] and asks for [email] and [number]. */
    private fun track(dashboard: android.app.Activity, email: String, number: String) {
        AppDriver.tap(dashboard, "Track Order")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etEmail).setText(email)
        dialog.findViewById<EditText>(R.id.etOrderId).setText(number)
        dialog.findViewById<View>(R.id.btnTrack).performClick()
    }

    @Test
    fun herEmailListsHerOrderAndItsTrackingPageShows() {
        PaidPlan.include("ost")
        val dashboard = AppDriver.start()
        dashboard.findViewById<View>(R.id.navigation_account).performClick()
        AppDriver.waitForText(dashboard, "Track Order")
        // The tracker's settings, which the dashboard loads.
        AppDriver.waitFor { BaseApplication.orderUi?.requiredInput != null }

        track(dashboard, "jane@example.com", "")
        val found = AppDriver.next(dashboard)
        assertEquals(OrderEmailSearchActivity::class.java, found.javaClass)
        AppDriver.waitForText(found, "#1001")
        AppDriver.tap(found, "#1001")
        val tracker = AppDriver.next(found)
        assertEquals(OrderTrackerActivity::class.java, tracker.javaClass)
        val web = shadowOf(tracker.findViewById<WebView>(R.id.webViewOrderTrack))
        AppDriver.waitFor { web.lastLoadedUrl != null }
        // The tracking page, as the web view's browser fetches it.
        assertTrue(URL(web.lastLoadedUrl).readText().contains("<h1>Order #1001</h1><ol><li>Ordered &#10003;</li><li>Shipped</li>"))

        AppDriver.back(tracker, found)
        AppDriver.back(found, dashboard)
        track(dashboard, "jane@example.com", "#1002")
        AppDriver.waitForText(dashboard, "We could not find that order. Check the e-mail address and the order number.")
    }
}
