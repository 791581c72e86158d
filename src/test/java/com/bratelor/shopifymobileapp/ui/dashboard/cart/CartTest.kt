/*
 * Tests the cart tab with AppDriver's one-shirt cart, changing its quantity, removing it, and
 * going on to checkout. The connectivity shadow takes the device offline for one checkout tap and
 * then restores the saved network. peekNextStartedActivity shows whether a screen was started.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cart tab: a product added from its page, its quantity changed and removed, and the way on to checkout. */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    /** The cart item's quantity (the home tab behind the cart has one too: the featured product's). */
    private fun quantity(dashboard: Activity) = (dashboard as FragmentActivity).supportFragmentManager.fragments
        .single { it is CartFragment }.requireView().findViewById<android.widget.TextView>(R.id.tvQuantity).text.toString()

    @Test
    fun theQuantityChangesAndTheItemIsRemoved() {
        val dashboard = AppDriver.start()
        AppDriver.cartWithAShirt(dashboard)
        // A fresh cart line shows the variant, a quantity of 1 and one shirt's price.
        assertTrue(AppDriver.texts(dashboard).containsAll(listOf("S / White", "1", "\$39.00")))

        AppDriver.tap(dashboard, R.id.btnAdd)
        // Two shirts at $39.00 make $78.00.
        AppDriver.waitForText(dashboard, "\$78.00")
        assertEquals("2", quantity(dashboard))
        AppDriver.tap(dashboard, R.id.btnMinus)
        // The quantity and total update after the change, so both are waited for.
        AppDriver.waitFor { quantity(dashboard) == "1" }
        AppDriver.waitFor { "\$78.00" !in AppDriver.texts(dashboard) }

        AppDriver.tap(dashboard, "Remove")
        AppDriver.waitFor { "Oxford shirt" !in AppDriver.texts(dashboard) }
    }

    @Test
    fun aGuestGoesOnToCheckoutWithTheCart() {
        val dashboard = AppDriver.start()
        AppDriver.cartWithAShirt(dashboard)
        // Offline, checkout says so and stays on the cart.
        val connectivity = shadowOf(dashboard.getSystemService(ConnectivityManager::class.java))
        val network = dashboard.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // The current network info is saved first, so that clearing it here can be undone after
        // the offline tap.
        connectivity.setActiveNetworkInfo(null)
        AppDriver.tap(dashboard, "Checkout")
        // Lets the tap's handling run before checking that nothing was started.
        AppDriver.idle()
        assertNull(shadowOf(dashboard).peekNextStartedActivity())
        connectivity.setActiveNetworkInfo(network)
        AppDriver.tap(dashboard, "Checkout")
        val checkout = AppDriver.next(dashboard)
        assertEquals(CheckoutActivity::class.java, checkout.javaClass)
        AppDriver.waitForText(checkout, "Oxford shirt")
        assertTrue(AppDriver.texts(checkout).containsAll(listOf("Add shipping address", "\$39.00")))
    }
}
