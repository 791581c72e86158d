package com.bratelor.shopifymobileapp.ui.dashboard.account

import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account's Subscriptions entry opens the signed-in customer's Recharge portal on the store. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPortalTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("recharge")
    }

    @Test
    fun subscriptionsOpensHerRechargePortal() {
        PaidPlan.include("recharge")
        val dashboard = signedIn()
        AppDriver.waitForText(dashboard, "Subscriptions")
        AppDriver.tap(dashboard, "Subscriptions")
        AppDriver.waitFor { shadowOf(dashboard).peekNextStartedActivity() != null }
        val portal = shadowOf(dashboard).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, portal.component?.className)
        assertEquals("https://examplestore.myshopify.com/tools/recurring/customer/8d2c5e71a0b94f36/account", portal.getStringExtra("webUrl"))
    }
}
