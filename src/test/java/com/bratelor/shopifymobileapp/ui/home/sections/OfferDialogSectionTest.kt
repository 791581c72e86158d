/*
 * Checks the home tab's offer popup. Idling the main looper for seven seconds after start lets the
 * delayed popup appear. The test then checks the popup's label, and checks that its button closes
 * it and opens the linked article. A second start in the same run idles the same span, and
 * ShadowDialog must still return the first popup, so no new dialog was shown that day.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import android.content.Intent
import android.os.Looper
import android.view.View
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The configured offer popup shows on the home tab a while after the start, once a day; its button follows its link. */
@RunWith(RobolectricTestRunner::class)
class OfferDialogSectionTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun thePopupShowsOnceADayAndItsButtonFollowsItsLink() {
        val dashboard = AppDriver.start()
        // Moves the main looper's clock on seven seconds without real waiting, so the popup's
        // delayed show has run before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertEquals("Ten percent off this week", popup.findViewById<android.widget.TextView>(R.id.tvLabelSale).text.toString())

        popup.findViewById<View>(R.id.btnShopNow).performClick()
        assertFalse(popup.isShowing)
        val article: Intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(BodyHtmlDescriptionActivity::class.java.name, article.component?.className)
        // The link's article id reaches BodyHtmlDescriptionActivity as the "articleId" string
        // extra.
        assertEquals("81102", article.getStringExtra("articleId"))

        // Started again the same day, the home tab shows no popup.
        AppDriver.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        // assertSame fails if the second start showed any dialog at all, because a new popup would
        // replace the first as the latest dialog.
        assertSame(popup, ShadowDialog.getLatestDialog())
    }
}
