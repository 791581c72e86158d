/*
 * Runs the search with Boost Commerce in the plan, checks that the dashboard's search icon opens
 * the Boost search screen, and checks its answers. The test searches for shirts and then narrows
 * them with a tag filter. Typing is followed by a single clock advance past the search's pause,
 * after which the test polls for the results.
 */
package com.bratelor.shopifymobileapp.ui.search.boostSearch

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With Boost Commerce in the plan, the dashboard's search icon opens the Boost search, answered by the Boost stand-in. */
@RunWith(RobolectricTestRunner::class)
class BoostSearchTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("boostCommerce")
    }

    @Test
    fun typedWordsFindTheProductsAndATagFilterNarrowsThem() {
        PaidPlan.include("boostCommerce")
        val dashboard = AppDriver.start()
        AppDriver.tap(dashboard, R.id.menu_search_icon)
        val search = AppDriver.next(dashboard)
        assertEquals(BoostSearchActivity::class.java, search.javaClass)
        // Types directly rather than through searchFor, so the clock is advanced once, on the next
        // line, instead of on every poll.
        AppDriver.type(search, R.id.autoSearch, "shirt")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the search waits for typing to pause
        val products = search.findViewById<RecyclerView>(R.id.productList)
        // The answer arrives asynchronously, so the wait polls until all three shirts are listed.
        AppDriver.waitFor { products.adapter!!.itemCount == 3 }
        AppDriver.waitForText(search, "Oxford shirt")

        AppDriver.tap(search, R.id.tvFilter)
        AppDriver.tap(search, "Tag")
        // The tag values appear only after the Tag section opens, so the test waits for "linen"
        // before tapping it.
        AppDriver.waitForText(search, "linen")
        AppDriver.tap(search, "linen")
        AppDriver.tap(search, R.id.buttonApply)
        // The linen tag must narrow the three shirts to a single product.
        AppDriver.waitFor { products.adapter!!.itemCount == 1 }
        AppDriver.waitForText(search, "Linen shirt")
        // The price must come from the one product left after filtering, so it shows the filtered
        // row is fully displayed.
        assertTrue("\$45.00" in AppDriver.texts(search))
    }
}
