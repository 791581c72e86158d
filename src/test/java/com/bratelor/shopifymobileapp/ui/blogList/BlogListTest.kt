/*
 * Opens the blog from a home-screen banner on a guest's dashboard and checks that its article list
 * shows titles and excerpts, then opens one article. The article's body goes into a WebView as
 * data with a base URL, so its HTML is read from the WebView's shadow, not from on-screen text.
 */
package com.bratelor.shopifymobileapp.ui.blogList

import android.webkit.WebView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A home banner's blog link opens the blog's articles; one of them opens as the article with its body. */
@RunWith(RobolectricTestRunner::class)
class BlogListTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun theBlogListsItsArticlesAndOneOpensWithItsBody() {
        val dashboard = AppDriver.start()
        AppDriver.tap(dashboard, "Read the journal")
        val blog = AppDriver.next(dashboard)
        AppDriver.waitForText(blog, "How our shirts are made")
        assertTrue(AppDriver.texts(blog).containsAll(listOf("From the loom to your door.", "Ten percent off this week")))

        AppDriver.tap(blog, "How our shirts are made")
        val article = AppDriver.next(blog)
        val body = shadowOf(article.findViewById<WebView>(R.id.webViewBody))
        // The body is loaded after the screen opens; the data is read only once the shadow has
        // recorded the call.
        AppDriver.waitFor { body.lastLoadDataWithBaseURL != null }
        assertTrue(body.lastLoadDataWithBaseURL.data.contains("cut and sewn in our own workshop"))
        AppDriver.waitForText(article, "How our shirts are made")
    }
}
