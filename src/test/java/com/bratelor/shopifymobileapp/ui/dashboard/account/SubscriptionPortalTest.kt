package com.bratelor.shopifymobileapp.ui.dashboard.account

import android.view.View
import android.webkit.WebView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.AffinityShadowActivity
import java.net.URL

/**
 * The account's Subscriptions entry opens the signed-in customer's Recharge portal on the store, with her
 * subscriptions; signed out, it asks for sign-in, which opens a new dashboard on its account tab (with the device's
 * finishAffinity, stubs/device).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AffinityShadowActivity::class])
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
        val portal = AppDriver.next(dashboard)
        assertEquals(WebViewActivity::class.java, portal.javaClass)
        val url = shadowOf(portal.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl
        assertEquals("https://examplestore.myshopify.com/tools/recurring/customer/8d2c5e71a0b94f36/account", url)
        // The portal, as the web view's browser fetches it: her subscription at its discounted price.
        assertTrue(URL(url).readText().contains("<li>1 x Linen shirt - M, every 4 weeks, 40.50 each, next charge 2025-07-01</li>"))
    }

    @Test
    fun signingInFromASignedOutSubscriptionsTapOpensAFreshAccountTab() {
        PaidPlan.include("recharge")
        val dashboard = AppDriver.start()
        dashboard.findViewById<View>(R.id.navigation_account).performClick()
        AppDriver.waitForText(dashboard, "Subscriptions")
        AppDriver.tap(dashboard, "Subscriptions")
        val login = AppDriver.next(dashboard)
        AppDriver.type(login, R.id.et_login_email, "jane@example.com")
        AppDriver.type(login, R.id.et_login_password, "secret123")
        login.findViewById<View>(R.id.btn_sign_in).performClick()
        // The sign-in's finishAffinity has finished the old dashboard; the new one opens on its own account tab.
        val again = AppDriver.next(login)
        assertTrue(dashboard.isDestroyed)
        assertEquals(DashboardActivity::class.java, again.javaClass)
        AppDriver.waitForText(again, "Subscriptions")
    }
}
