/*
 * Tests checkout of a cart holding a subscription line, with the subscription app switched on
 * through PaidPlan. Checkout starts a web screen whose address is read from the started intent and
 * fetched directly. Resuming the dashboard then leads to the thank-you screen.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.view.View
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.productDetail.addLinenShirt
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A cart with a subscription is paid in Recharge's web checkout, and the order is confirmed on return. */
@RunWith(RobolectricTestRunner::class)
class RechargeCheckoutTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("recharge")
    }

    @Test
    fun theSubscriptionIsPaidOnRechargesPageAndConfirmed() {
        PaidPlan.include("recharge")
        val dashboard = AppDriver.start()
        // Adds the linen shirt with the four-week plan chosen by its label.
        addLinenShirt(dashboard, "4 Weeks (\$40.50)")
        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        AppDriver.waitForText(dashboard, "Linen shirt (Subscription)")
        AppDriver.tap(dashboard, "Checkout")

        // The checkout address is obtained after the tap, so the test waits until an activity has
        // been started.
        AppDriver.waitFor { shadowOf(dashboard).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the queue, so the later AppDriver.next sees the
        // thank-you screen.
        val web = shadowOf(dashboard).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        val url = web.getStringExtra("webUrl")!!
        assertTrue(url, url.startsWith("https://checkout.rechargeapps.com/r/checkout/"))
        // Paying: the page, as the web screen's browser fetches it (under Robolectric a WebView fetches nothing).
        val page = URL(url).readText()
        assertTrue(page, "every 4 week: 40.50" in page)

        // Resuming the dashboard acts as the return from the web screen, which confirms the order.
        AppDriver.resume(dashboard)
        assertEquals(ThankYouActivity::class.java, AppDriver.next(dashboard).javaClass)
    }
}
