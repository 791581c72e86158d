/*
 * Checks that the home page shows no recently-viewed link until a product has been opened. It then
 * checks that the opened product appears in the full recently-viewed list and opens again from
 * there.
 */
package com.bratelor.shopifymobileapp.ui.recentViews

import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The home page's "Recently viewed" section (app-details.json): hidden until a product is opened, then it and its full list. */
@RunWith(RobolectricTestRunner::class)
class RecentViewsTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun anOpenedProductShowsOnHomeAndInTheFullList() {
        val dashboard = AppDriver.start()
        AppDriver.waitForText(dashboard, "Oxford shirt")
        // This runs after "Oxford shirt" has appeared, so the home page has loaded and the link's
        // absence is meaningful rather than early.
        assertFalse("All recently viewed" in AppDriver.texts(dashboard))
        AppDriver.tap(dashboard, "Oxford shirt")
        val page = AppDriver.next(dashboard)
        // Waiting for the price makes sure the product page has loaded before the home page is
        // checked again.
        AppDriver.waitForText(page, "\$39.00")

        // The dashboard stays underneath the product page, so the link is awaited there without
        // the app being restarted.
        AppDriver.waitForText(dashboard, "All recently viewed")
        AppDriver.tap(dashboard, "All recently viewed")
        val recent = AppDriver.next(dashboard)
        assertEquals(RecentViewsActivity::class.java, recent.javaClass)
        AppDriver.waitForText(recent, "Oxford shirt")
        // Tapping a row of the full list must open the product page again, with the same price.
        AppDriver.tap(recent, "Oxford shirt")
        val again = AppDriver.next(recent)
        assertEquals(ProductDetailActivity::class.java, again.javaClass)
        AppDriver.waitForText(again, "\$39.00")
    }
}
