package com.bratelor.shopifymobileapp.ui.home.sections

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab's Instagram feed shows the account's newest posts, as many as a row holds, and opens the account. */
@RunWith(RobolectricTestRunner::class)
class InstagramSectionTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun theFeedShowsTheNewestPostsAndATapOpensTheAccount() {
        val dashboard = AppDriver.start()
        AppDriver.waitForText(dashboard, "Follow us @ examplestore")
        val feed = dashboard.findViewById<RecyclerView>(R.id.rvInsta)
        // Four of the account's five posts; the second newest is a video.
        AppDriver.waitFor { feed.childCount == 4 }
        val marked = (0 until 4).map { feed.getChildAt(it).findViewById<View>(R.id.ivVideo).visibility == View.VISIBLE }
        assertEquals(listOf(false, true, false, false), marked)

        feed.getChildAt(0).performClick()
        val opened = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://www.instagram.com/examplestore"), opened.data)
    }
}
