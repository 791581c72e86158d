/*
 * Runs the app with LimeSpot in the paid plan and checks its recommendation rows on the home page,
 * the "view all" list, a product page and the thank-you screen after an order. One test also adds
 * the advanced wishlist app to heart a product from that list. Each test drives the app through
 * AppDriver and waits for asynchronous loads before asserting.
 */
package com.bratelor.shopifymobileapp.ui.productList.limespot

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.dashboard.account.signedIn
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * With LimeSpot in the plan: its rows on the home page, their "view all" list, the rows on a product page and on the
 * thank-you screen after an order.
 */
@RunWith(RobolectricTestRunner::class)
class LimeSpotTest {
    /**
     * Runs before each test, so every test here starts with LimeSpot included. Only the wishlist
     * test adds a second app itself.
     */
    @Before
    fun setUp() = PaidPlan.include("limeSpot")

    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        // Excludes both apps after every test, whichever ran, so neither stays in the plan for
        // later test classes; the driver is closed before Koin is stopped.
        PaidPlan.exclude("limeSpot", "advancedWishList")
    }

    @Test
    fun theHomeRowsShowTheNewArrivalsAndTheBestsellersAndOpenAProduct() {
        val dashboard = AppDriver.start()
        AppDriver.waitForText(dashboard, "Picked for you")
        AppDriver.waitForText(dashboard, "New arrivals")
        AppDriver.waitForText(dashboard, "Related products")
        AppDriver.tap(dashboard, "Wool slippers") // the newest product
        val page = AppDriver.next(dashboard)
        assertEquals(ProductDetailActivity::class.java, page.javaClass)
        // The price shows only once the product's data has loaded, so this proves the tap opened a
        // filled page and not just a screen of the right class.
        AppDriver.waitForText(page, "\$30.00")
    }

    @Test
    fun viewAllListsEveryNewArrival() {
        val dashboard = AppDriver.start()
        AppDriver.waitForText(dashboard, "New arrivals")
        AppDriver.tap(dashboard, "See all picks")
        val list = AppDriver.next(dashboard)
        assertEquals(LimeSpotProductListActivity::class.java, list.javaClass)
        // The list fills asynchronously, so the wait polls until exactly 19 rows are there; a
        // partial count keeps it waiting until the driver's wait gives up.
        AppDriver.waitFor { list.findViewById<RecyclerView>(R.id.rvProductList).adapter!!.itemCount == 19 }
        AppDriver.waitForText(list, "Wool slippers")
    }

    @Test
    fun aGuestHeartsAProductOfTheViewAllListAndFindsItInTheWishlistTab() {
        PaidPlan.include("advancedWishList")
        val dashboard = AppDriver.start()
        AppDriver.waitForText(dashboard, "New arrivals")
        AppDriver.tap(dashboard, "See all picks")
        val list = AppDriver.next(dashboard)
        AppDriver.waitFor { list.findViewById<RecyclerView>(R.id.rvProductList).adapter!!.itemCount == 19 }
        AppDriver.tap(list, R.id.fabLike) // the first product, the Wool slippers
        // "== false" keeps polling while no dialog exists yet (null) and while the loader is still
        // showing. It passes only once the latest dialog has been dismissed, so going back cannot
        // cut the save short.
        AppDriver.waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        AppDriver.back(list, dashboard)
        dashboard.findViewById<View>(R.id.navigation_wishlist).performClick()
        AppDriver.waitForText(dashboard, "Wool slippers")
    }

    @Test
    fun aProductPageRecommendsItsCollectionAndWhatSharesItsTags() {
        val dashboard = AppDriver.start()
        val page = AppDriver.productPage(dashboard, "Oxford shirt")
        // Waits for exactly two recommendation rows, the related products and the bought-together
        // row, before reading any of their texts.
        AppDriver.waitFor { page.findViewById<RecyclerView>(R.id.rv_limespot_products).adapter?.itemCount == 2 }
        AppDriver.waitForText(page, "Frequently bought together")
        val texts = AppDriver.texts(page)
        // related: the other shirts, the cotton one first; bought together: the cotton bestseller trousers first
        assertTrue(texts.containsAll(listOf("Related products", "Flannel shirt", "Chino trousers")))
    }

    @Test
    fun afterAnOrderTheThankYouScreenRecommendsTheBestsellers() {
        // The thank-you screen comes after a completed order, so the test starts with a customer
        // signed in.
        val dashboard = signedIn()
        val checkout = AppDriver.checkoutWithAShirt(dashboard)
        AppDriver.payOnTheWeb(checkout)
        val thanks = AppDriver.next(checkout)
        val lists = thanks.findViewById<RecyclerView>(R.id.rvRecommendedProducts)
        AppDriver.waitFor { lists.adapter!!.itemCount == 2 }
        AppDriver.waitForText(thanks, "Frequently bought together")
        assertTrue(AppDriver.texts(thanks).containsAll(listOf("Oxford shirt", "Chino trousers")))
        // A RecyclerView binds only the rows on screen, so the second list's heading becomes
        // readable only after it is scrolled into view.
        lists.scrollToPosition(1)
        AppDriver.waitForText(thanks, "You may also like")
    }
}
