/*
 * Checks under Robolectric that a stored token can be read by both the function and the property
 * accessors, and that clearUser ends the session without losing the device's FCM token.
 */
package com.bratelor.shopifymobileapp.commons.extensions

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session as sign-in stores it and sign-out clears it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPrefExtTest {

    /**
     * Uses its own preferences file, so nothing stored by the app is read.
     */
    private val preference = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("test", Context.MODE_PRIVATE)

    @Test
    fun signInStoresTheTokenAndSignOutClearsIt() {
        // An unset token reads as an empty string, not null.
        assertEquals("", getAccessToken(preference))

        setAccessToken(preference, "token-1")
        setLoggedIn(preference, true)
        setFcmToken(preference, "device-1")

        // The function and property accessors read the same stored value.
        assertEquals("token-1", preference.getAccessToken())
        assertEquals("token-1", preference.accessToken)
        assertTrue(preference.isLoggedIn())

        // Clearing the user resets the token and the logged-in flag, but the FCM token, checked
        // last, survives.
        preference.clearUser()

        assertEquals("", preference.accessToken)
        assertFalse(isLoggedIn(preference))
        assertEquals("device-1", preference.fcmToken)
    }
}
