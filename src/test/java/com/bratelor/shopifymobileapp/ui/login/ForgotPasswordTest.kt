/*
 * Walks from the dashboard's account tab, through Profile, to the log-in screen and its "Forgot
 * password?" screen. It then submits two addresses on the same ForgotPasswordActivity. An address
 * of no customer must bring the "Could not find customer" error, and a customer's address must
 * bring the reset-sent message. The second attempt reuses the screen that the first left showing
 * its error.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Log-in screen -> "Forgot password?": the store sends a reset email to a customer's address, and says so for no other. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun aCustomerAsksForAPasswordResetEmail() {
        val dashboard = AppDriver.start()
        dashboard.findViewById<android.view.View>(R.id.navigation_account).performClick()
        AppDriver.waitForText(dashboard, "Profile")
        AppDriver.tap(dashboard, "Profile")
        val login = AppDriver.next(dashboard)
        AppDriver.tap(login, "Forgot password?")
        val forgot = AppDriver.next(login)
        // Asserting the class here makes a wrong tap fail at navigation, not later at a missing
        // etEmail field.
        assertEquals(ForgotPasswordActivity::class.java, forgot.javaClass)

        AppDriver.type(forgot, R.id.etEmail, "nobody@example.com")
        AppDriver.tap(forgot, R.id.btnSubmit)
        // The unknown address has to fail first; the screen must then still accept a new submit.
        AppDriver.waitForText(forgot, "Could not find customer")

        AppDriver.type(forgot, R.id.etEmail, "jane@example.com")
        AppDriver.tap(forgot, R.id.btnSubmit)
        AppDriver.waitForText(forgot, "We've sent you an email with a link to reset your password.")
    }
}
