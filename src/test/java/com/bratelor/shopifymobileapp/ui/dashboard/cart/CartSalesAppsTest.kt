/*
 * Tests store apps on the cart tab, each switched on for one test through PaidPlan.include;
 * tearDown excludes them again, so later tests run without them. cartWithTwoShirts builds the
 * volume-discount cart, while the free-gift and order-limit tests start from AppDriver's one-shirt
 * cart. Totals are read from the cart's text views with the text helper, and waits cover totals
 * that are worked out again after each change.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The cart tab with the Volume Discount app (its discounts on the cart, and paying its draft order on the web), the
 * store's free-gift offers and its order limits.
 */
@RunWith(RobolectricTestRunner::class)
class CartSalesAppsTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("volumeDiscount", "orderLimits")
    }

    /** Adds two Oxford shirts from their page and opens the cart tab of [dashboard]. */
    private fun cartWithTwoShirts(dashboard: Activity) {
        val page = AppDriver.productPage(dashboard, "Oxford shirt")
        AppDriver.waitForText(page, "\$39.00")
        // Raises the page's quantity from one to two before the cart button adds them, giving the
        // $78.00 line.
        AppDriver.tap(page, R.id.btn_add)
        page.findViewById<View>(R.id.btn_add_to_cart).performClick()
        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        AppDriver.waitForText(dashboard, "Oxford shirt")
    }

    /**
     * Reads the visible text of the view with that id in the activity.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun twoShirtsReachTheFirstTierAndACodeComesOffTheRest() {
        PaidPlan.include("volumeDiscount")
        val dashboard = AppDriver.start()
        cartWithTwoShirts(dashboard)
        // 10% off each of the two $39.00 shirts: $7.80 off $78.00.
        AppDriver.waitForText(dashboard, "Buy 2+, 10% off")
        // The total is worked out after the tier applies, so the test waits for it instead of
        // reading it at once.
        AppDriver.waitFor { text(dashboard, R.id.tvPayableTotal) == "\$70.20" }
        assertEquals("\$7.80", text(dashboard, R.id.tvDiscount))

        AppDriver.type(dashboard, R.id.etDiscount, "SAVE10")
        AppDriver.tap(dashboard, R.id.btnApplyDiscount)
        // SAVE10 takes 10% of the discounted $70.20 too.
        AppDriver.waitFor { text(dashboard, R.id.tvPayableTotal) == "\$63.18" }
        // The total discount is the tier's $7.80 plus 10% of $70.20, which is $7.02: $14.82 in
        // all, and $78.00 − $14.82 = $63.18.
        assertEquals("\$14.82", text(dashboard, R.id.tvDiscount))
    }

    @Test
    fun theDiscountedCartIsPaidOnItsDraftOrdersInvoicePage() {
        PaidPlan.include("volumeDiscount")
        val dashboard = AppDriver.start()
        cartWithTwoShirts(dashboard)
        AppDriver.waitForText(dashboard, "Buy 2+, 10% off")
        AppDriver.tap(dashboard, "Checkout")
        val web = AppDriver.next(dashboard)
        assertEquals(WebViewActivity::class.java, web.javaClass)
        // The web screen's page, fetched as its browser would: paying it.
        val invoice = URL(web.intent.getStringExtra("webUrl")).readText()
        assertTrue(invoice, "2 &times; Oxford shirt: 70.20" in invoice && "Total 70.20: paid" in invoice)

        // Going back from the web screen makes the dashboard open the thank-you screen and empty
        // the cart.
        AppDriver.back(web, dashboard)
        val thanks = AppDriver.next(dashboard)
        assertEquals(ThankYouActivity::class.java, thanks.javaClass)
        AppDriver.waitFor { "Oxford shirt" !in AppDriver.texts(dashboard) }
    }

    @Test
    fun theShirtsFreeGiftIsChosenInTheGiftDialogAndGoesWithItIntoTheCart() {
        val dashboard = AppDriver.start()
        AppDriver.cartWithAShirt(dashboard)
        AppDriver.waitForText(dashboard, "Choose your free gifts")
        AppDriver.tap(dashboard, "Choose your free gifts")
        val gifts = ShadowDialog.getLatestDialog()
        assertEquals("For Oxford shirt S / White", gifts.findViewById<TextView>(R.id.tvMotivatorTitle).text.toString())
        assertEquals("Wool slippers - Default Title", gifts.findViewById<TextView>(R.id.cbGift).text.toString())
        // Clicking the gift row ticks its checkbox, so the add button then adds that gift.
        gifts.findViewById<View>(R.id.rootLayout).performClick()
        gifts.findViewById<View>(R.id.btnAddToCart).performClick()
        AppDriver.waitForText(dashboard, "Wool slippers")
        // The total stays at one shirt's price, so the gift adds nothing to what is paid.
        assertEquals("\$39.00", text(dashboard, R.id.tvPayableTotal))
    }

    @Test
    fun aCartUnderTheMinimumOrderAmountIsNotCheckedOut() {
        PaidPlan.include("orderLimits")
        val dashboard = AppDriver.start()
        AppDriver.cartWithAShirt(dashboard)
        AppDriver.tap(dashboard, "Checkout")
        AppDriver.waitForText(dashboard, "The minimum order amount is \$50.00")
        // No activity was started, so the cart did not move on to checkout.
        assertNull(shadowOf(dashboard).peekNextStartedActivity())
    }
}
