/*
 * Checks the home tab's PlayerView. Its player must hold the configured media URI at volume zero
 * and must not play while below the first screen. Its playWhenReady must then follow
 * mainScrollView as the section scrolls into view and back out. Each scroll is followed by
 * AppDriver.idle, so the app's scroll handling runs before the assertion reads the player.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import android.view.View
import androidx.core.widget.NestedScrollView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The home tab's video section holds the configured video, muted, and plays it while it is on screen (J30). */
@RunWith(RobolectricTestRunner::class)
class VideoSectionTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun theVideoPlaysWhileScrolledOnScreenAndPausesOffIt() {
        val dashboard = AppDriver.start()
        // Waiting for a later section's text makes sure the home sections, this video among them,
        // have been laid out.
        AppDriver.waitForText(dashboard, "Offers of the week")
        val video = dashboard.findViewById<PlayerView>(R.id.videoView)
        val player = video.player!!
        assertEquals("https://cdn.example/examplestore/home-video.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(0f, player.volume)
        // Below the first screen, it waits.
        assertFalse(player.playWhenReady)

        val scroll = dashboard.findViewById<NestedScrollView>(R.id.mainScrollView)
        // Scrolling to the top of the video's parent brings the section up to the top edge of the
        // viewport.
        scroll.scrollTo(0, (video.parent as View).top)
        AppDriver.idle()
        assertTrue(player.playWhenReady)
        scroll.scrollTo(0, 0)
        AppDriver.idle()
        // Back at the top the section is off screen again, and the same player must have stopped
        // wanting to play.
        assertFalse(player.playWhenReady)
    }
}
