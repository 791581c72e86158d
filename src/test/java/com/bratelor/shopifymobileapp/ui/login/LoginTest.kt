/*
 * Covers both forms of LoginActivity: signing in the store's existing customer, and registering a
 * new one. Both tests reach the screen through loginScreen. Each expects the submit to start
 * ProfileActivity, then waits for the customer's first name before reading the rest of the
 * profile's texts.
 */
package com.bratelor.shopifymobileapp.ui.login

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Account tab -> Profile: the log-in screen signs in a customer of the Storefront stand-in, or creates one. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    /**
     * Shared path to the log-in screen: account tab, wait for its Profile entry, tap it, then take
     * the activity that was started.
     */
    private fun loginScreen(): android.app.Activity {
        val dashboard = AppDriver.start()
        dashboard.findViewById<android.view.View>(R.id.navigation_account).performClick()
        AppDriver.waitForText(dashboard, "Profile")
        AppDriver.tap(dashboard, "Profile")
        // Fails right here if Profile opened anything but LoginActivity, before any field lookup
        // can fail less clearly.
        return AppDriver.next(dashboard).also { assertEquals(LoginActivity::class.java, it.javaClass) }
    }

    @Test
    fun theStoresCustomerSignsInAndSeesTheirProfile() {
        val login = loginScreen()
        // a keyboard's suggestion ends the address with a space
        AppDriver.type(login, R.id.et_login_email, "jane@example.com ")
        AppDriver.type(login, R.id.et_login_password, "secret123")
        login.findViewById<android.view.View>(R.id.btn_sign_in).performClick()
        val profile = AppDriver.next(login)
        assertEquals(ProfileActivity::class.java, profile.javaClass)
        // Waiting on the first name means the profile's data has arrived, so the containsAll below
        // reads a filled screen.
        AppDriver.waitForText(profile, "Jane")
        assertTrue(AppDriver.texts(profile).containsAll(listOf("Doe", "jane@example.com")))
    }

    @Test
    fun aNewCustomerRegistersAndSeesTheirProfile() {
        val login = loginScreen()
        // The register fields are typed on the same login activity, so "Create account" switches
        // that screen to its register form rather than opening another activity.
        AppDriver.tap(login, "Create account")
        AppDriver.type(login, R.id.et_register_first_name, "Bob")
        AppDriver.type(login, R.id.et_register_last_name, "Lee")
        AppDriver.type(login, R.id.et_register_email, "bob.lee@example.com")
        AppDriver.type(login, R.id.et_register_password, "secret456")
        login.findViewById<android.view.View>(R.id.btn_register).performClick()
        val profile = AppDriver.next(login)
        assertEquals(ProfileActivity::class.java, profile.javaClass)
        // The new customer's name and address must show on the profile just as the existing
        // customer's do.
        AppDriver.waitForText(profile, "Bob")
        assertTrue("bob.lee@example.com" in AppDriver.texts(profile))
    }
}
