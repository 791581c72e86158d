/*
 * Opens a product page from the dashboard and checks what leaves it: the share chooser's intent
 * and the full-screen media viewer dialog. Each test goes through productPage, then acts on the
 * page's share menu or its media slider. The slider's current page is found by comparing each
 * child's left edge with the pager's scrollX, since the pager holds more than one child at a time.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A product page's share menu (its page on the store's domain) and its media (images, videos) opened full screen. */
@RunWith(RobolectricTestRunner::class)
class ProductShareAndMediaTest {
    /**
     * Runs after every test; this class includes no PaidPlan names, so only the app and Koin are
     * shut down.
     */
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    /** The page of [product] (at [price]), opened from the home page's featured collection. */
    private fun productPage(product: String = "Oxford shirt", price: String = "\$39.00"): Activity {
        val dashboard = AppDriver.start()
        AppDriver.waitForText(dashboard, product)
        AppDriver.tap(dashboard, product)
        // AppDriver.next returns the activity the tap started; waiting for the price means the
        // product has loaded.
        return AppDriver.next(dashboard).also { AppDriver.waitForText(it, price) }
    }

    @Test
    fun sharingSendsTheTitleAndTheProductsStoreUrl() {
        val page = productPage()
        AppDriver.tap(page, R.id.menuShare)
        // Sharing starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Oxford shirt", share.getStringExtra(Intent.EXTRA_SUBJECT))
        // Only the end of the text is checked: the product's store address follows a newline,
        // whatever comes before it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\nhttps://examplestore.myshopify.com/products/oxford-shirt"))
    }

    @Test
    fun anImageOpensTheFullScreenViewerOfAllImagesAndBackClosesIt() {
        val page = productPage()
        val slider = page.findViewById<ViewPager>(R.id.product_slider_pager)
        // The current page is the child whose left edge equals the pager's scroll offset; the wait
        // lets the pager lay that page out first.
        AppDriver.waitFor { (0 until slider.childCount).any { slider.getChildAt(it).left == slider.scrollX } }
        (0 until slider.childCount).map { slider.getChildAt(it) }.first { it.left == slider.scrollX }.performClick()
        AppDriver.idle()

        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        val images = viewer.findViewById<ViewPager>(R.id.image_viewer_pager)
        // The viewer holds both of the product's images and opens on the first, the one tapped.
        assertEquals(2, images.adapter!!.count)
        assertEquals(0, images.currentItem)
        viewer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Dismissal is not immediate, so the main looper runs a second of posted work before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(viewer.isShowing)
    }

    @Test
    fun aVideoPlaysItsFileAnExternalVideoEmbedsYouTubeAndBothOpenFullScreen() {
        val page = productPage("Linen shirt", "\$45.00")
        val slider = page.findViewById<ViewPager>(R.id.product_slider_pager)
        AppDriver.waitFor { slider.childCount > 0 }
        val pages = (0 until slider.childCount).map { slider.getChildAt(it) }
        // its media: the video (shown first), the external video, then its two images
        val video = pages.map { it.findViewById<PlayerView>(R.id.videoView) }.single { it.isShown }
        assertEquals("https://cdn.example/examplestore/product-linen-shirt.mp4",
            video.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        val external = pages.map { it.findViewById<WebView>(R.id.webView) }.single { it.isShown }
        // The external video is HTML loaded into the web view, with an iframe that embeds the
        // YouTube video.
        assertTrue(shadowOf(external).lastLoadData.data.contains("src=\"https://www.youtube.com/embed/linenshirt1\""))

        pages.first { it.left == slider.scrollX }.performClick()
        AppDriver.idle()
        val viewer = ShadowDialog.getLatestDialog()
        // Four pages: full screen holds both videos as well as the images.
        assertEquals(4, viewer.findViewById<ViewPager>(R.id.image_viewer_pager).adapter!!.count)
    }
}
