package com.bratelor.shopifymobileapp.ui.dashboard.home

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Following the links of the configured home sections (stubs/server/data/app-details.json): a collection of the
 * collection list opens its product list, the text block's button opens its store page in the web view.
 */
@RunWith(RobolectricTestRunner::class)
class HomeSectionLinksTest {

    @After
    fun tearDown() {
        BaseApplication.appEmblem = ""
        stopKoin()
    }

    @Test
    fun sectionLinksOpenTheCollectionAndThePage() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d1a6c0ffee0b0a7")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()

        tap(dashboard.window.decorView, "Shirts")
        val collection: Intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, collection.component?.className)
        assertEquals("shirts", collection.getStringExtra("collectionHandle"))

        tap(dashboard.window.decorView, "Read more")
        val page: Intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals("https://examplestore.myshopify.com/pages/about-us", page.getStringExtra("webUrl"))
    }

    /** Clicks what a touch on the view showing [text] reaches: the view or its nearest clickable parent. */
    private fun tap(root: View, text: String) {
        val shown = views(root).first { (it as? TextView)?.text?.toString() == text }
        generateSequence(shown) { it.parent as? View }.first { it.isClickable }.performClick()
        idle()
    }

    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }
}
