/*
 * Checks that when the server names Android app version "2.1", the splash screen stops at
 * ForceUpdateDialog and starts no next screen. The dialog's download link must then start a VIEW
 * intent for the app's store listing. The served version is set before launch and reset to null in
 * tearDown, so later tests start without the prompt.
 */
package com.bratelor.shopifymobileapp.ui.forceUpdate

import android.content.Intent
import android.view.View
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A store configuration that names a newer Android app version stops the start at the update prompt. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    @After
    fun tearDown() {
        servedAppVersion(null)
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun aNewerAppVersionShowsTheUpdatePromptWhoseDownloadOpensTheStore() {
        servedAppVersion("2.1")
        val splash = AppDriver.launch()
        AppDriver.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt is ForceUpdateDialog)
        // Nothing has been started yet, so the prompt holds the splash screen in place rather than
        // sitting on top of a later screen.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())

        prompt.findViewById<View>(R.id.txtDownload).performClick()
        val store: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.storefront", store.dataString)
    }

    /** The stand-in server runs outside Robolectric's sandbox: its test-only setter is called there. */
    private fun servedAppVersion(android: String?) {
        // The class is loaded through the system class loader, so the reflective call reaches the
        // class the server reads rather than a copy inside the test's sandbox. The method is
        // static, so invoke takes a null receiver, and a null argument clears the version.
        ClassLoader.getSystemClassLoader().loadClass("stubs.server.ServedAppVersion")
            .getMethod("set", String::class.java).invoke(null, android)
    }
}
