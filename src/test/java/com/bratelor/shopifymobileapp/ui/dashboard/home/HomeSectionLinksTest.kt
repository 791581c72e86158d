package com.bratelor.shopifymobileapp.ui.dashboard.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.WebView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * Following the links of the configured home sections (stubs/server/data/app-details.json): a collection of the
 * collection list opens its product list, the text block's button opens its store page in the web view, which the
 * store serves; the sections after the newsletter (offers, logos, flash text, countdowns, social media, trust badges)
 * show, and a countdown's button opens its collection.
 */
@RunWith(RobolectricTestRunner::class)
class HomeSectionLinksTest {

    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("messenger")
    }

    @Test
    fun sectionLinksOpenTheCollectionAndThePage() {
        val dashboard = AppDriver.start()

        AppDriver.tap(dashboard, "Shirts")
        val collection: Intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, collection.component?.className)
        assertEquals("shirts", collection.getStringExtra("collectionHandle"))

        AppDriver.tap(dashboard, "Read more")
        val web = AppDriver.next(dashboard)
        assertEquals(WebViewActivity::class.java, web.javaClass)
        val url = shadowOf(web.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl
        assertEquals("https://examplestore.myshopify.com/pages/about-us", url)
        // The store's page, as the web view's browser fetches it (under Robolectric a WebView fetches nothing).
        assertTrue(URL(url).readText().contains("<h1>About us</h1><p>Clothes and shoes, made to last"))
    }

    @Test
    fun theFurtherSectionsShowAndACountdownsButtonOpensItsCollection() {
        val dashboard = AppDriver.start()
        val sections = listOf(
            "Offers of the week", "New trousers", "Picks of the week", "Chelsea boots", "Our workshops",
            "The new shoe collection is in", "Trouser sale", "Shop the sale", "Linen days", "Find us online", "Our story",
            "Made to last"
        )
        AppDriver.waitFor { AppDriver.texts(dashboard).containsAll(sections) }
        // Both countdowns run toward their end date: days, hours, minutes and seconds left.
        val countdowns = AppDriver.texts(dashboard).filter { it.matches(Regex("\\d+d \\d\\d:\\d\\d:\\d\\d")) }
        assertEquals(2, countdowns.size)

        AppDriver.tap(dashboard, "Shop the sale")
        val collection: Intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, collection.component?.className)
        assertEquals("trousers", collection.getStringExtra("collectionHandle"))
    }

    @Test
    fun theMessengerButtonOpensAChatWithTheStoresPage() {
        PaidPlan.include("messenger")
        val dashboard = AppDriver.start()
        val chat = Intent(Intent.ACTION_VIEW, Uri.parse("fb-messenger://user/examplestore.page")).setPackage("com.facebook.orca")
        val messenger = ComponentName("com.facebook.orca", "com.facebook.orca.Messenger")
        shadowOf(dashboard.packageManager).addActivityIfNotPresent(messenger)
        shadowOf(dashboard.packageManager).addIntentFilterForActivity(
            messenger, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("fb-messenger") }
        )
        AppDriver.tap(dashboard, R.id.fabFacebook)
        assertEquals(chat.data, shadowOf(dashboard).nextStartedActivity.data)
    }
}
