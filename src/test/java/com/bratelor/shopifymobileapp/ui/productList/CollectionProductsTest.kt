/*
 * Walks from the categories tab to product lists and checks a list's contents, paging, sorting and
 * quick add. AppDriver.collection opens a named category and returns the next screen: a product
 * list for a collection, or a sub-collection screen for a parent category. Sorting and variant
 * choice go through bottom sheets, which tapInSheet works by visible text. Results are read from
 * the grid's adapter count, its first bound row, or the dashboard's cart tab.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Categories tab -> a collection (or a parent category's sub-collections -> a collection): its products, from the Storefront stand-in (stubs/server/data/storefront.json), 12 a
 * page and sorted as chosen; a product's variant quick-added to the cart from the list.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionProductsTest {
    /**
     * Runs after every test, passed or failed; this class includes no PaidPlan names.
     */
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun aCollectionOfTheCategoriesTabListsItsProductsWithPrices() {
        val dashboard = AppDriver.start()
        val list = AppDriver.collection(dashboard, "Shirts")
        // Shirts opens the product list itself, not a sub-collection screen.
        assertEquals(ProductListActivity::class.java, list.javaClass)
        AppDriver.waitForText(list, "Linen shirt")
        assertTrue(AppDriver.texts(list).containsAll(listOf("Oxford shirt", "\$39.00", "\$49.00", "\$45.00")))
        // the collection's three shirts, not the other collections' products
        assertEquals(3, list.findViewById<RecyclerView>(R.id.rvProductList).adapter!!.itemCount)
    }

    @Test
    fun aParentCategoryListsItsSubCollectionsAndOneOpensItsProducts() {
        val sub = AppDriver.collection(AppDriver.start(), "Clothing")
        // Clothing is a parent, so its screen lists sub-collections such as Shirts and Trousers.
        assertEquals(SubCollectionActivity::class.java, sub.javaClass)
        AppDriver.waitForText(sub, "Shirts")
        AppDriver.tap(sub, "Trousers")
        val list = AppDriver.next(sub)
        assertEquals(ProductListActivity::class.java, list.javaClass)
        AppDriver.waitForText(list, "Chino trousers")
    }

    /** Taps what shows [text] in the bottom sheet that is showing. */
    private fun tapInSheet(text: String) {
        // Flattens the sheet's view tree depth first; only shown views match, so a hidden copy of
        // the text elsewhere in the sheet is skipped.
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        var v = all(sheet.window!!.decorView).first { (it as? TextView)?.text?.toString() == text && it.isShown }
        // Climbs to the first clickable ancestor, since the matched label itself may not take
        // clicks.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        AppDriver.idle()
    }

    @Test
    fun aLongCollectionLoadsItsNextPageAtTheEndAndSortsByPrice() {
        val list = AppDriver.collection(AppDriver.start(), "Shoes")
        val grid = list.findViewById<RecyclerView>(R.id.rvProductList)
        // Shoes has more than one page, and the first load holds 12 products.
        AppDriver.waitFor { grid.adapter!!.itemCount == 12 }
        // Scrolling far past the end reaches the last row, which loads the next page: one more
        // product, 13 in all.
        grid.scrollBy(0, 5000)
        AppDriver.waitFor { grid.adapter!!.itemCount == 13 }

        AppDriver.tap(list, R.id.tvSort)
        tapInSheet("Price, high to low")
        // the list starts again from the first page, in the new order
        grid.scrollToPosition(0)
        AppDriver.waitFor { firstTitle(grid) == "Hiking boots" }
        // Twelve again: the new sort reloads only the first page, dropping the product paged in
        // before.
        assertEquals(12, grid.adapter!!.itemCount)
        // best selling first (the store's order), not reversed
        AppDriver.tap(list, R.id.tvSort)
        tapInSheet("Best selling")
        // Sorting high to low put Hiking boots first; Leather derby shoes heads the store's own
        // order.
        AppDriver.waitFor { firstTitle(grid) == "Leather derby shoes" }
    }

    private fun firstTitle(grid: RecyclerView) =
        grid.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvProductTitle)?.text?.toString()

    @Test
    fun quickAddPutsTheChosenVariantInTheCart() {
        val dashboard = AppDriver.start()
        val list = AppDriver.collection(dashboard, "Shirts")
        AppDriver.waitForText(list, "Oxford shirt")
        AppDriver.tap(list, R.id.tvQuickAdd)
        val add = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.buttonAddToCart)
        // nothing chosen yet, then a sold-out combination, then one in stock
        AppDriver.waitFor { add.text.toString() == "Unavailable" }
        tapInSheet("L")
        tapInSheet("White")
        // L with White is sold out, so the button says so and is disabled.
        assertEquals("Sold out", add.text.toString())
        assertFalse(add.isEnabled)
        // Choosing M keeps White chosen, and M / White is in stock.
        tapInSheet("M")
        assertEquals("Add to cart", add.text.toString())
        add.performClick()

        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        // The cart line names the variant under the product's title.
        AppDriver.waitForText(dashboard, "M / White")
        assertTrue(AppDriver.texts(dashboard).contains("Oxford shirt"))
    }
}
