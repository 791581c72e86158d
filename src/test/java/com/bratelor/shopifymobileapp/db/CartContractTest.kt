/*
 * Checks CartContract's queries against a Room database built by DatabaseProvider.
 * SyncArchExecutor runs LiveData queries on the test thread, so follow() can read a value as soon
 * as it is called. Each test inserts rows made by row() and reads them back through existence
 * checks, quantity lookups, the item count and row list, the latest row, and DatabaseHandler's
 * category tags. A row is matched on its variant id together with the subscription flag, the
 * properties and the properties price, so one variant can hold several rows.
 */
package com.bratelor.shopifymobileapp.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.db.provider.DaoProvider
import com.bratelor.shopifymobileapp.db.provider.DatabaseProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cart queries: a row is one variant with one subscription choice, one set of properties and their price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartContractTest {
    /**
     * Needed before any LiveData is followed; without it the query could run later on another
     * thread and follow() could read null.
     */
    @get:Rule
    val sync = SyncArchExecutor()

    private val provider = DatabaseProvider(ApplicationProvider.getApplicationContext())
    /**
     * The contract reaches the database through DaoProvider over this provider, whose database
     * close() shuts after each test.
     */
    private val cart = CartContract(DaoProvider(provider))

    /**
     * A properties JSON; a row with it is a different cart entry from a plain row of the same
     * variant.
     */
    private val size = "{\"Size\":\"L\"}"

    /**
     * Properties and price default to null and subscription to false: the key combination that the
     * plain-variant lookups pass.
     */
    private fun row(variant: String, qty: Int, properties: String? = null, price: String? = null, subscribed: Boolean = false) =
        CartModel().apply {
            productId = "P-$variant"
            proVariantId = variant
            productTitle = "Title $variant"
            productPrice = "12.5"
            productQuantity = qty
            this.properties = properties
            propertiesPrice = price
            productIsSubscribed = subscribed
        }

    @After
    fun close() = provider.database.close()

    @Test
    fun existsMatchesTheVariantAloneOrWithItsOptions() {
        cart.insertData(row("V1", 2))
        cart.insertData(row("V2", 1, size, "2.0"))

        // isDataExists looks at the variant id alone, whatever the options are.
        assertTrue(cart.isDataExists("V1"))
        assertFalse(cart.isDataExists("V3"))
        assertTrue(cart.isDataExistsWithProperties("V1", false, null, null))
        // The variant alone is not enough: here the subscription flag differs (true against
        // false).
        assertFalse(cart.isDataExistsWithProperties("V1", true, null, null))
        assertFalse(cart.isDataExistsWithProperties("V1", false, size, "2.0"))
        assertTrue(cart.isDataExistsWithProperties("V2", false, size, "2.0"))
        // A null price is not a wildcard; it must equal the stored "2.0".
        assertFalse(cart.isDataExistsWithProperties("V2", false, size, null))
    }

    @Test
    fun quantitiesAreReadAndSetPerRow() {
        cart.insertData(row("V1", 2, size, "2.0"))
        // Same variant, other options: a second row with quantity 1, not a merge into quantity 3.
        cart.insertData(row("V1", 1))

        // Both reads give the matching row's own quantity, 2, not the variant total of 3.
        assertEquals(2, cart.countQty("V1", false, size, "2.0"))
        assertEquals(2, cart.getVariantQuantity("V1", false, size, "2.0"))
        assertEquals(1, cart.getVariantQuantity("V1", false, null, null))
        assertEquals(0, cart.countQty("V1", true, null, null))
        // No matching row reads as 0.
        assertEquals(0, cart.getVariantQuantity("V9", false, null, null))

        // Only the row matching all four keys changes; the plain row stays at 1.
        cart.updateCartItem("V1", 5, false, size, "2.0")

        assertEquals(5, cart.getVariantQuantity("V1", false, size, "2.0"))
        assertEquals(1, cart.getVariantQuantity("V1", false, null, null))
    }

    @Test
    fun theBadgeCountsItemsAndFollowsEveryChange() {
        // Followed before any insert, so both readers see every later change.
        val count = cart.quantityCount.follow()
        val rows = cart.allCartData.follow()
        assertEquals(0, count())

        cart.insertData(row("V1", 2))
        cart.insertData(row("V2", 3, size, "2.0"))
        // The badge sums quantities, 2 + 3 = 5, not the 2 rows.
        assertEquals(5, count())
        assertEquals(listOf("V1", "V2"), rows()!!.map { it.proVariantId })
        // latestProduct is the row inserted last.
        assertEquals("V2", cart.latestProduct.proVariantId)

        cart.removeCartItem("V2", false, size, "2.0")
        // Removing V2's row takes its 3 away: 5 - 3 = 2.
        assertEquals(2, count())

        cart.deleteAllCartItem()
        // An empty cart counts 0 rather than null.
        assertEquals(0, count())
        assertEquals(emptyList<CartModel>(), rows())
        assertNull(cart.latestProduct)
    }

    @Test
    fun updateCartRewritesTheStoredRow() {
        // Weight and collections are set before the insert, so the checks below show that
        // updateCart keeps them.
        cart.insertData(row("V1", 2).apply { productWeight = 0.5; collections = "[\"7\"]" })
        val stored = cart.latestProduct
        stored.freeGift = "[{\"proVariantId\":\"G1\",\"isFreeGift\":true}]"
        stored.discountedPriceFormat = 10.0

        // Writes the changed model back as the same row, which keeps its mainId.
        cart.updateCart(stored)

        val read = cart.latestProduct
        assertEquals(stored.mainId, read.mainId)
        assertEquals(stored.freeGift, read.freeGift)
        assertEquals(10.0, read.discountedPriceFormat!!, 0.0)
        assertEquals(0.5, read.productWeight!!, 0.0)
        assertEquals("[\"7\"]", read.collections)
        // The flag stays false even though the freeGift text mentions isFreeGift.
        assertFalse(read.isFreeGift)
    }

    @Test
    fun checkoutTagsAreTheCartCategories() {
        // DatabaseHandler reads the rows that the contract wrote through the same application
        // context.
        val handler = DatabaseHandler(ApplicationProvider.getApplicationContext())
        cart.insertData(row("V1", 1).apply { categories = "Shoes" })
        cart.insertData(row("V2", 1).apply { categories = "Bags" })
        cart.insertData(row("V3", 1).apply { categories = "Shoes" })
        cart.insertData(row("V4", 1))

        // Inserted as Shoes, Bags, Shoes and none: the tags come back once each, sorted, and the
        // row without a category is left out.
        assertEquals(listOf("Bags", "Shoes"), handler.getCategoryTags(null, "token").map { it.category_name })
    }
}
