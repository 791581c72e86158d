package com.bratelor.shopifymobileapp.ui.productList

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Categories tab -> a collection: its products, from the Storefront stand-in (stubs/server/data/storefront.json). */
@RunWith(RobolectricTestRunner::class)
class CollectionProductsTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun aCollectionOfTheCategoriesTabListsItsProductsWithPrices() {
        val dashboard = AppDriver.start()
        dashboard.findViewById<android.view.View>(R.id.navigation_categories).performClick()
        AppDriver.waitForText(dashboard, "Shirts")
        AppDriver.tap(dashboard, "Shirts")
        val list = AppDriver.next(dashboard)
        assertEquals(ProductListActivity::class.java, list.javaClass)
        AppDriver.waitForText(list, "Linen shirt")
        assertTrue(AppDriver.texts(list).containsAll(listOf("Oxford shirt", "\$39.00", "\$49.00", "\$45.00")))
        // the collection's three shirts, not the other collections' products
        assertEquals(3, list.findViewById<RecyclerView>(R.id.rvProductList).adapter!!.itemCount)
    }
}
