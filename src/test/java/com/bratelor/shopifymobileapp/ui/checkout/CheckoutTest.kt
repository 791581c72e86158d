package com.bratelor.shopifymobileapp.ui.checkout

import android.app.Activity
import android.view.View
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jane (signed in) checks out her cart: her default address, the delivery options, codes, and paying on the web. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    /** Signs Jane in, puts the Oxford shirt in the cart and opens checkout from the cart tab. */
    private fun janesCheckout(): Activity {
        val dashboard = AppDriver.start()
        dashboard.findViewById<View>(R.id.navigation_account).performClick()
        AppDriver.waitForText(dashboard, "Profile")
        AppDriver.tap(dashboard, "Profile")
        val login = AppDriver.next(dashboard)
        AppDriver.type(login, R.id.et_login_email, "jane@example.com")
        AppDriver.type(login, R.id.et_login_password, "secret123")
        login.findViewById<View>(R.id.btn_sign_in).performClick()
        AppDriver.next(login)
        dashboard.findViewById<View>(R.id.navigation_categories).performClick()
        AppDriver.waitForText(dashboard, "Shirts")
        AppDriver.tap(dashboard, "Shirts")
        val list = AppDriver.next(dashboard)
        AppDriver.waitForText(list, "Oxford shirt")
        AppDriver.tap(list, "Oxford shirt")
        val page = AppDriver.next(list)
        AppDriver.waitForText(page, "\$39.00")
        page.findViewById<View>(R.id.btn_add_to_cart).performClick()
        AppDriver.waitForText(page, "Added to cart")
        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        AppDriver.waitForText(dashboard, "Oxford shirt")
        AppDriver.tap(dashboard, "Checkout")
        return AppDriver.next(dashboard).also { assertEquals(CheckoutActivity::class.java, it.javaClass) }
    }

    /** [screen], opened from [from], finishes; its result goes back to [from] as a device delivers it. */
    private fun finished(screen: Activity, from: Activity) {
        AppDriver.waitFor { screen.isFinishing }
        shadowOf(from).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        AppDriver.idle()
    }

    @Test
    fun herDefaultAddressAndADeliveryOptionSetTheTotal() {
        val checkout = janesCheckout()
        AppDriver.waitForText(checkout, "1 Main Street, Apt 2, Springfield, 62701, Illinois, United States")
        AppDriver.waitForText(checkout, "Standard - \$5.00")
        AppDriver.waitForText(checkout, "\$47.12")

        AppDriver.tap(checkout, R.id.layoutDeliveryOption)
        val options = AppDriver.next(checkout)
        assertEquals(DeliveryOptionsActivity::class.java, options.javaClass)
        AppDriver.tap(options, "Express")
        AppDriver.tap(options, R.id.btnDone)
        finished(options, checkout)
        AppDriver.waitForText(checkout, "Express - \$15.00")
        AppDriver.waitForText(checkout, "\$57.12")
    }
}
