/*
 * Runs the search screen with Searchanise in the plan and checks its answers. The tests use
 * searchFor from this package, which types words and advances the main looper's clock until the
 * expected count appears. One test narrows the results with a size facet through the filter panel.
 * The other checks that a second search replaces the first result set.
 */
package com.bratelor.shopifymobileapp.ui.search

import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** With Searchanise in the plan, the search screen asks the Searchanise stand-in, with its facets as filters. */
@RunWith(RobolectricTestRunner::class)
class SearchaniseSearchTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("searchanise")
    }

    @Test
    fun typedWordsFindTheProductsAndASizeFacetNarrowsThem() {
        PaidPlan.include("searchanise")
        val dashboard = AppDriver.start()
        AppDriver.tap(dashboard, R.id.menu_search_icon)
        val search = AppDriver.next(dashboard)
        assertEquals(SearchActivity::class.java, search.javaClass)
        val products = search.findViewById<RecyclerView>(R.id.productList)
        // Waits for exactly three shirts; the count also shows the search has finished before the
        // filter is opened.
        searchFor(search, "shirt") { products.adapter!!.itemCount == 3 }
        AppDriver.waitForText(search, "Oxford shirt")

        AppDriver.tap(search, R.id.tvFilter)
        AppDriver.tap(search, "Size")
        AppDriver.waitForText(search, "S")
        AppDriver.tap(search, "S")
        AppDriver.tap(search, R.id.buttonApply)
        // Choosing size S and applying the filter must take the list from three shirts to two.
        AppDriver.waitFor { products.adapter!!.itemCount == 2 }
        AppDriver.waitForText(search, "Linen shirt")
        // Flannel shirt is the shirt without size S, so its absence shows the facet removed the
        // right product.
        assertTrue("Flannel shirt" !in AppDriver.texts(search))
    }

    @Test
    fun aSecondWordFindsAllItsProducts() {
        PaidPlan.include("searchanise")
        val dashboard = AppDriver.start()
        AppDriver.tap(dashboard, R.id.menu_search_icon)
        val search = AppDriver.next(dashboard)
        val products = search.findViewById<RecyclerView>(R.id.productList)
        // Letting the first search finish at three rows first means the later count of six can
        // only come from the second word, not from a stale list.
        searchFor(search, "shirt") { products.adapter!!.itemCount == 3 }
        // six products are of leather; the first two hold the word in their titles
        searchFor(search, "leather") { products.adapter!!.itemCount == 6 }
        // Waits for a product whose title holds the word, so the leather results are really on
        // screen.
        AppDriver.waitForText(search, "Leather derby shoes")
    }
}
