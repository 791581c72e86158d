package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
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
import org.robolectric.shadows.ShadowDialog
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity

/** With Boost Commerce in the plan, a collection of the categories tab opens the Boost list, filtered by the Boost stand-in. */
@RunWith(RobolectricTestRunner::class)
class BoostProductListTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("boostCommerce")
    }

    @Test
    fun aFilterValueNarrowsTheCollectionToTheProductsThatHoldIt() {
        PaidPlan.include("boostCommerce")
        val dashboard = AppDriver.start()
        val list = AppDriver.collection(dashboard, "Shirts")
        assertEquals(BoostProductListActivity::class.java, list.javaClass)
        val products = list.findViewById<RecyclerView>(R.id.rvProductList)
        AppDriver.waitFor { products.adapter!!.itemCount == 3 }
        AppDriver.waitForText(list, "Oxford shirt")

        // the filter options of the collection, from Boost: size S is held by the Oxford and the linen shirt
        AppDriver.waitFor { (list.findViewById<RecyclerView>(R.id.rvCategories).adapter?.itemCount ?: 0) > 0 }
        AppDriver.tap(list, R.id.tvFilter)
        // the device's frames: the filter drawer slides in as time passes (Robolectric draws none)
        val drawer = list.findViewById<DrawerLayout>(R.id.slideMenu)
        AppDriver.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
            drawer.isDrawerOpen(GravityCompat.END)
        }
        AppDriver.waitForText(list, "Size")
        AppDriver.tap(list, "Size")
        AppDriver.waitForText(list, "S")
        AppDriver.tap(list, "S")
        AppDriver.tap(list, R.id.buttonApply)
        AppDriver.waitFor { products.adapter!!.itemCount == 2 }
        AppDriver.waitForText(list, "Linen shirt")
        assertTrue("Oxford shirt" in AppDriver.texts(list))

        // the filtered list sorted by Boost, newest first: the linen shirt (6 January), then the Oxford shirt (5 January)
        AppDriver.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
            !drawer.isDrawerOpen(GravityCompat.END)
        }
        sortBy(list, 6, "Date, new to old")
        AppDriver.waitFor { firstTitle(products) == "Linen shirt" }
    }

    @Test
    fun theSortSheetOrdersTheCollectionAndTheSearchIconOpensSearch() {
        PaidPlan.include("boostCommerce")
        val list = AppDriver.collection(AppDriver.start(), "Shirts")
        val products = list.findViewById<RecyclerView>(R.id.rvProductList)
        AppDriver.waitFor { products.adapter!!.itemCount == 3 }
        sortBy(list, 6, "Date, new to old")
        AppDriver.waitFor { firstTitle(products) == "Flannel shirt" }
        // best selling is the store's order, the Oxford shirt first, not reversed
        sortBy(list, 1, "Best selling")
        AppDriver.waitFor { firstTitle(products) == "Oxford shirt" }

        AppDriver.tap(list, R.id.menu_search_icon)
        assertEquals(BoostSearchActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
    }

    /** Taps Sort and the sheet's row at [position], which reads [label]. */
    private fun sortBy(list: android.app.Activity, position: Int, label: String) {
        AppDriver.tap(list, R.id.tvSort)
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.bottom_sheet_list)
        options.scrollToPosition(position)
        AppDriver.waitFor { options.findViewHolderForAdapterPosition(position) != null }
        val row = options.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(label, row.findViewById<TextView>(R.id.textViewSort).text.toString())
        row.performClick()
    }

    private fun firstTitle(products: RecyclerView) =
        products.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvProductTitle)?.text?.toString()

    @Test
    fun withAnEmptyCartTheBadgeCountsNothing() {
        PaidPlan.include("boostCommerce")
        val list = AppDriver.collection(AppDriver.start(), "Shirts")
        val badge = { list.findViewById<TextView>(R.id.menu_badge)?.text?.toString() ?: "" }
        AppDriver.waitFor { badge().isNotEmpty() }
        assertEquals("0", badge())
    }
}
