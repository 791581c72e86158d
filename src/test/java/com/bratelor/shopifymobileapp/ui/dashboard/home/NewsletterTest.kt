/*
 * Drives the dashboard's newsletter form with the "mailchimp" plan feature and then with the
 * "klaviyo" one. Each test includes its feature before AppDriver.start, because the dashboard is
 * built from the plan at start. It then waits for the section's heading, types an address into
 * etEmail, taps Subscribe and waits for the success text.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.home

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The home page's newsletter section signs an address up with MailChimp, once, or with Klaviyo. */
@RunWith(RobolectricTestRunner::class)
class NewsletterTest {
    /**
     * Runs after every test, so the next test gets a closed app, a fresh Koin container and a plan
     * without either newsletter feature.
     */
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("mailchimp", "klaviyo")
    }

    @Test
    fun anAddressIsSubscribedOnceAndASecondSignUpIsRefused() {
        PaidPlan.include("mailchimp")
        val dashboard = AppDriver.start()
        AppDriver.waitForText(dashboard, "Newsletter")
        AppDriver.type(dashboard, R.id.etEmail, "reader@example.com")
        AppDriver.tap(dashboard, "Subscribe")
        AppDriver.waitForText(dashboard, "Email subscribed successfully")

        // Sends the same address a second time. "Bad Request" is the refusal text expected for an
        // address that is already on the list.
        AppDriver.tap(dashboard, "Subscribe")
        AppDriver.waitForText(dashboard, "Bad Request")
    }

    @Test
    fun withKlaviyoAnAddressIsSubscribedToTheStoresList() {
        PaidPlan.include("klaviyo")
        val dashboard = AppDriver.start()
        AppDriver.waitForText(dashboard, "Newsletter")
        AppDriver.type(dashboard, R.id.etEmail, "listener@example.com")
        AppDriver.tap(dashboard, "Subscribe")
        AppDriver.waitForText(dashboard, "Email subscribed successfully")
    }
}
