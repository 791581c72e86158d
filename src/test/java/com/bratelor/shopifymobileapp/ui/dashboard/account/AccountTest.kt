/*
 * Checks that a product page opened from the home tab is recorded under the Account tab's recently
 * viewed list, and that logging out through its confirmation dialog removes the "Log out" entry.
 * signedIn leaves the dashboard on the Account tab, so the test switches tabs by clicking the
 * bottom navigation items.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.account

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Account tab: a product page opened from home shows under "Recently viewed"; logging out hides "Log out". */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun anOpenedProductIsRecentlyViewedAndTheCustomerLogsOut() {
        val dashboard = signedIn()
        dashboard.findViewById<android.view.View>(R.id.navigation_home).performClick()
        AppDriver.waitForText(dashboard, "Linen shirt")
        AppDriver.tap(dashboard, "Linen shirt")
        val page = AppDriver.next(dashboard)
        // Waiting for the price shows the page has loaded, so the product has been viewed.
        AppDriver.waitForText(page, "\$45.00")

        dashboard.findViewById<android.view.View>(R.id.navigation_account).performClick()
        AppDriver.waitForText(dashboard, "Recently viewed")
        AppDriver.waitForText(dashboard, "Linen shirt")

        AppDriver.tap(dashboard, "Log out")
        // The confirmation dialog has a custom layout, so its logout button is found by id.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.button_logout).performClick()
        AppDriver.waitFor { "Log out" !in AppDriver.texts(dashboard) }
    }
}
