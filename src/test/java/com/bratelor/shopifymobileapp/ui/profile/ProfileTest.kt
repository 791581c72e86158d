/*
 * Checks that a signed-in customer can change their last name on the Profile screen, that the
 * store keeps it, and that reopening the screen shows it. The test then saves the original name
 * again so the customer's data is as before.
 */
package com.bratelor.shopifymobileapp.ui.profile

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.dashboard.account.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Account -> Profile: a changed name is saved to the store and shows when the profile is opened again. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun theCustomerChangesTheirName() {
        val dashboard = signedIn()
        AppDriver.tap(dashboard, "Profile")
        val profile = AppDriver.next(dashboard)
        AppDriver.waitForText(profile, "Doe")
        AppDriver.type(profile, R.id.etLastName, "Doe-Smith")
        AppDriver.tap(profile, R.id.btnSave)
        AppDriver.waitForText(profile, "Profile updated")

        // A fresh Profile screen loads the name from the store again, so seeing the new name here
        // proves it was saved.
        AppDriver.tap(dashboard, "Profile")
        val again = AppDriver.next(dashboard)
        AppDriver.waitForText(again, "Doe-Smith")
        // Puts the last name back to "Doe" so later tests that read this profile still find it.
        AppDriver.type(again, R.id.etLastName, "Doe")
        AppDriver.tap(again, R.id.btnSave)
        AppDriver.waitForText(again, "Profile updated")
        assertEquals(ProfileActivity::class.java, again.javaClass)
    }
}
