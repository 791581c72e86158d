package com.bratelor.shopifymobileapp.ui.search

import android.app.Activity
import android.os.Looper
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Types [words] into the search field of [search] and lets the app run, its clock too (the search starts once typing
 * has paused for half a second), until [found] holds.
 */
fun searchFor(search: Activity, words: String, found: () -> Boolean) {
    AppDriver.type(search, R.id.autoSearch, words)
    AppDriver.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); found() }
}

/** The search screen, opened from the dashboard's search icon: the store's products that match the typed words. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun typedWordsFindTheMatchingProducts() {
        val dashboard = AppDriver.start()
        AppDriver.tap(dashboard, R.id.menu_search_icon)
        val search = AppDriver.next(dashboard)
        assertEquals(SearchActivity::class.java, search.javaClass)
        searchFor(search, "linen") { "Linen shirt" in AppDriver.texts(search) }
        val texts = AppDriver.texts(search)
        assertTrue("\$45.00" in texts)
        assertTrue("Oxford shirt" !in texts)
    }
}
