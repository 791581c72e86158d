/*
 * Checks RecentlyViewedProductsContract against a Room database, with LiveData queries run on the
 * test thread. view() repeats the product page's recording step: it deletes the product's entry
 * for that store, then inserts a new one. A product viewed again therefore moves to the end and
 * carries its latest price. Each store's list is read through its own followed LiveData.
 */
package com.bratelor.shopifymobileapp.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.db.provider.DaoProvider
import com.bratelor.shopifymobileapp.db.provider.DatabaseProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Recently viewed products: per store, oldest first, one entry per product as the product page records them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentlyViewedProductsContractTest {
    @get:Rule
    val sync = SyncArchExecutor()

    private val provider = DatabaseProvider(ApplicationProvider.getApplicationContext())
    private val recent = RecentlyViewedProductsContract(DaoProvider(provider))

    @After
    fun close() = provider.database.close()

    /** What the product page does on every visit (ProductDetailActivity.recordRecentlyViewed). */
    private fun view(productId: String, store: String = "shop-a", price: String = "1.00") {
        // Deleting first keeps one entry per product and store; the new insert lands after every
        // other entry.
        recent.deleteProduct(productId, store)
        recent.insertData(RecentlyViewed().apply {
            this.productId = productId
            title = "Title $productId"
            currentPrice = price
            storeName = store
        })
    }

    @Test
    fun aStoreListsItsProductsOldestFirstOnceEach() {
        // Both lists are followed before any view, so each reflects every change.
        val shopA = recent.getRecentlyViewedViewedProducts("shop-a").follow()
        val shopB = recent.getRecentlyViewedViewedProducts("shop-b").follow()

        view("P1")
        view("P2")
        // P1's old entry at 1.00 goes, and a new one at 2.00 follows P2.
        view("P1", price = "2.00")
        view("P3", store = "shop-b")

        // shop-a holds P2 then P1, and shop-b shows only its own P3.
        assertEquals(listOf("P2", "P1"), shopA()!!.map { it.productId })
        assertEquals("2.00", shopA()!!.last().currentPrice)
        assertEquals(listOf("P3"), shopB()!!.map { it.productId })
        // The account screens show them newest first.
        assertEquals(listOf("P1", "P2"), shopA()!!.reversed().distinctBy { it.productId }.map { it.productId })
    }
}
