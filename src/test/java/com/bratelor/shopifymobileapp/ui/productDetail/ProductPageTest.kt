package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A product of a collection's list: its page (title, price, options) and adding its first variant to the cart. */
@RunWith(RobolectricTestRunner::class)
class ProductPageTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun theProductPageShowsTheProductAndAddsItToTheCart() {
        val dashboard = AppDriver.start()
        val page = AppDriver.productPage(dashboard, "Oxford shirt")
        assertEquals(ProductDetailActivity::class.java, page.javaClass)
        AppDriver.waitForText(page, "\$39.00")
        assertTrue(AppDriver.texts(page).containsAll(listOf("Oxford shirt", "Example Store", "\$49.00", "Size", "S", "Color", "White")))
        // No review app is in the plan: the reviews section stays hidden.
        assertFalse(page.findViewById<android.view.View>(R.id.layout_reviews).isShown)

        page.findViewById<android.view.View>(R.id.btn_add_to_cart).performClick()
        val badge = page.findViewById<android.widget.TextView>(R.id.menu_badge)
        AppDriver.waitFor { badge.text.toString() == "1" }
    }
}
