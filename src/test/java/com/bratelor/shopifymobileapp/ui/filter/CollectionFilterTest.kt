package com.bratelor.shopifymobileapp.ui.filter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A collection filtered by tags (the plan's filtering, the filters of app-details.json's collection page): the options
 * chosen on the filter screen list the collection's products that carry all of those tags (the store's collection page
 * in the theme's filter view, from the Storefront stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class CollectionFilterTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("filtering")
    }

    /** With filtering in the plan: the Shirts list's filter screen, with "cotton" chosen. */
    private fun shirtsFilterWithCotton(): Activity {
        PaidPlan.include("filtering")
        val list = AppDriver.collection(AppDriver.start(), "Shirts")
        AppDriver.waitForText(list, "Oxford shirt")
        AppDriver.tap(list, "Filter")
        val filter = AppDriver.next(list)
        assertEquals(FilterActivity::class.java, filter.javaClass)
        AppDriver.tap(filter, "cotton")
        AppDriver.waitForText(filter, "Material (1)")
        return filter
    }

    @Test
    fun theChosenTagsListTheProductsThatCarryThemAll() {
        val filter = shirtsFilterWithCotton()
        AppDriver.tap(filter, "Season")
        AppDriver.tap(filter, "winter")
        AppDriver.tap(filter, "Apply")

        val filtered = AppDriver.next(filter)
        assertEquals(FilteredProductListActivity::class.java, filtered.javaClass)
        AppDriver.waitForText(filtered, "Flannel shirt")
        assertEquals(1, filtered.findViewById<RecyclerView>(R.id.rvProductList).adapter!!.itemCount)
        assertFalse("Oxford shirt" in AppDriver.texts(filtered))
        AppDriver.waitForText(filtered, "\$52.00")
    }

    @Test
    fun theFilteredListSortedByDateNewToOldShowsTheNewestFirst() {
        val filter = shirtsFilterWithCotton()
        AppDriver.tap(filter, "Apply")
        val filtered = AppDriver.next(filter)
        val grid = filtered.findViewById<RecyclerView>(R.id.rvProductList)
        AppDriver.waitFor { grid.adapter!!.itemCount == 2 }

        // the Oxford shirt (5 January) and the Flannel shirt (7 January) carry "cotton"
        AppDriver.tap(filtered, R.id.tvSort)
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.bottom_sheet_list)
        options.scrollToPosition(6)
        AppDriver.waitFor { options.findViewHolderForAdapterPosition(6) != null }
        val choice = options.findViewHolderForAdapterPosition(6)!!.itemView
        assertEquals("Date, new to old", choice.findViewById<TextView>(R.id.textViewSort).text.toString())
        choice.performClick()
        AppDriver.waitFor {
            grid.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvProductTitle)?.text?.toString() == "Flannel shirt"
        }
    }
}
