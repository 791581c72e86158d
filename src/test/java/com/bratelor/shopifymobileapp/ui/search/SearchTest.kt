package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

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
        AppDriver.type(search, R.id.autoSearch, "linen")
        AppDriver.waitForText(search, "Linen shirt")
        val texts = AppDriver.texts(search)
        assertTrue("\$45.00" in texts)
        assertTrue("Oxford shirt" !in texts)
    }
}
