package com.bratelor.shopifymobileapp.ui.wishlist

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.dashboard.account.signedIn
import com.google.android.material.bottomsheet.BottomSheetDialog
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
 * The wishlists of the advanced wishlist app (its stand-in: stubs/server WishListService; the store allows guests
 * and several lists), with the app in the plan: a product bookmarked on its page, the customer's lists, and a listed
 * product moved to the cart.
 */
@RunWith(RobolectricTestRunner::class)
class WishListTest {
    @Before
    fun setUp() = PaidPlan.include("advancedWishList")

    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("advancedWishList")
    }

    /** Opens [product] of the Shirts collection from the dashboard, once the wishlist settings are in. */
    private fun productPage(dashboard: Activity, product: String): Activity {
        AppDriver.waitFor { BaseApplication.advancedWishListStoreSettings != null }
        return AppDriver.productPage(dashboard, product).also { AppDriver.waitForText(it, product) }
    }

    private fun dialogViews(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { dialogViews(v.getChildAt(it)) } else listOf(v)

    private fun Dialog.tap(text: String) {
        dialogViews(window!!.decorView).first { (it as? TextView)?.text?.toString() == text }.performClick()
        AppDriver.idle()
    }

    @Test
    fun aGuestBookmarksAProductAndFindsItInTheWishlistTab() {
        val dashboard = AppDriver.start()
        val page = productPage(dashboard, "Oxford shirt")
        AppDriver.tap(page, R.id.menuBookmark)
        AppDriver.waitForText(page, "Added to your wishlist")

        dashboard.findViewById<View>(R.id.navigation_wishlist).performClick()
        AppDriver.waitForText(dashboard, "Oxford shirt")
        assertTrue(AppDriver.texts(dashboard).containsAll(listOf("\$39.00", "Move to cart", "Remove")))
    }

    @Test
    fun aGuestsSecondTapTakesTheBookmarkAway() {
        val dashboard = AppDriver.start()
        val page = productPage(dashboard, "Oxford shirt")
        AppDriver.tap(page, R.id.menuBookmark)
        AppDriver.waitForText(page, "Added to your wishlist")
        // the page's loader shows while it asks the wishlist app whether the product is listed
        AppDriver.waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        AppDriver.tap(page, R.id.menuBookmark)
        AppDriver.waitForText(page, "Removed from your wishlist")
    }

    @Test
    fun theCustomerCreatesAWishlistAndDeletesIt() {
        val dashboard = signedIn()
        AppDriver.waitFor { BaseApplication.advancedWishListStoreSettings != null }
        dashboard.findViewById<View>(R.id.navigation_wishlist).performClick()
        AppDriver.waitForText(dashboard, "My Wishlist")

        AppDriver.tap(dashboard, "Create a new wishlist")
        val create = ShadowDialog.getLatestDialog()
        create.findViewById<EditText>(R.id.et_wish_list_name).setText("Birthday")
        create.tap("Save")
        AppDriver.waitForText(dashboard, "Birthday")

        val row = dashboard.findViewById<ViewGroup>(R.id.rvWishList).let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvWishListName).text.toString() == "Birthday" }
        }
        row.findViewById<View>(R.id.tvDelete).performClick()
        AppDriver.idle()
        ShadowDialog.getLatestDialog().tap("Delete")
        AppDriver.waitFor { "Birthday" !in AppDriver.texts(dashboard) }
        assertTrue("My Wishlist" in AppDriver.texts(dashboard))
    }

    @Test
    fun theCustomerMovesAListedProductToTheCart() {
        val dashboard = signedIn()
        val page = productPage(dashboard, "Linen shirt")
        AppDriver.tap(page, R.id.menuBookmark)
        AppDriver.waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        val pick = ShadowDialog.getLatestDialog()
        pick.tap("My Wishlist")
        pick.findViewById<View>(R.id.iv_close).performClick()
        AppDriver.waitForText(page, "Added to your wishlist")

        dashboard.findViewById<View>(R.id.navigation_wishlist).performClick()
        AppDriver.waitForText(dashboard, "My Wishlist")
        AppDriver.tap(dashboard, "My Wishlist")
        val list = AppDriver.next(dashboard)
        assertEquals(WishListActivity::class.java, list.javaClass)
        AppDriver.waitForText(list, "Linen shirt")
        AppDriver.tap(list, "Move to cart")
        // The store drops a product from its list once it is in the cart (its message can take the place of the
        // "Added to cart" one at once, so the cart itself is what the test reads).
        AppDriver.waitFor { "Linen shirt" !in AppDriver.texts(list) }
        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        AppDriver.waitForText(dashboard, "Linen shirt")
    }
}
