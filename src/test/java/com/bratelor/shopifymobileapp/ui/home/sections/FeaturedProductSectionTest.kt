package com.bratelor.shopifymobileapp.ui.home.sections

import android.view.View
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The home tab's featured product (its section's link names it) goes to the cart in the quantity chosen there. */
@RunWith(RobolectricTestRunner::class)
class FeaturedProductSectionTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun theFeaturedProductGoesToTheCartInTheChosenQuantity() {
        val dashboard = AppDriver.start()
        AppDriver.waitForText(dashboard, "Chino trousers")
        // The price shows once the first value of each option is chosen.
        AppDriver.waitForText(dashboard, "\$59.00")
        AppDriver.tap(dashboard, "+")
        AppDriver.tap(dashboard, R.id.btnAddToCart)
        // The cart badge counts the two once they are stored (the passing "Added to cart" message may be gone by then).
        val badge = dashboard.findViewById<TextView>(R.id.menu_badge)
        AppDriver.waitFor { badge.text.toString() == "2" }

        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        AppDriver.waitForText(dashboard, "Chino trousers")
        assertTrue(AppDriver.texts(dashboard).containsAll(listOf("30", "2", "\$118.00")))
    }
}
