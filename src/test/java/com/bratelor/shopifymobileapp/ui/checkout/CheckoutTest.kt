package com.bratelor.shopifymobileapp.ui.checkout

import android.app.Activity
import android.view.View
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.address.fillAddress
import com.bratelor.shopifymobileapp.ui.dashboard.account.signedIn
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.thankYou.ThankYouActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Jane (signed in) checks out her cart: her addresses, the delivery options, codes, and paying on the web; a guest gives
 * a new address.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    /** Signs Jane in, puts the Oxford shirt in the cart and opens checkout from the cart tab. */
    private fun janesCheckout(): Activity =
        AppDriver.checkoutWithAShirt(signedIn()).also { assertEquals(CheckoutActivity::class.java, it.javaClass) }

    /** A guest puts the Oxford shirt in the cart and opens checkout, which has no address yet. */
    private fun guestsCheckout(): Activity {
        val dashboard = AppDriver.start()
        AppDriver.cartWithAShirt(dashboard)
        AppDriver.tap(dashboard, "Checkout")
        return AppDriver.next(dashboard).also { AppDriver.waitForText(it, "Add shipping address") }
    }

    /** [screen], opened from [from], finishes; its result goes back to [from] as a device delivers it. */
    private fun finished(screen: Activity, from: Activity) {
        AppDriver.waitFor { screen.isFinishing }
        shadowOf(from).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        AppDriver.idle()
    }

    @Test
    fun herAddressesAndADeliveryOptionSetTheTotal() {
        val checkout = janesCheckout()
        AppDriver.waitForText(checkout, "1 Main Street, Apt 2, Springfield, 62701, Illinois, United States")
        AppDriver.waitForText(checkout, "Standard - \$5.00")
        AppDriver.waitForText(checkout, "\$47.12")

        AppDriver.tap(checkout, R.id.layoutDeliveryOption)
        val options = AppDriver.next(checkout)
        assertEquals(DeliveryOptionsActivity::class.java, options.javaClass)
        AppDriver.tap(options, "Express")
        AppDriver.tap(options, R.id.btnDone)
        finished(options, checkout)
        AppDriver.waitForText(checkout, "Express - \$15.00")
        AppDriver.waitForText(checkout, "\$57.12")

        // Her other address: the checkout's shipping address changes, and its shipping starts again from the first rate.
        AppDriver.tap(checkout, R.id.layoutAddress)
        val book = AppDriver.next(checkout)
        AppDriver.waitForText(book, "20 Lake Street, Chicago, Illinois, 60601, United States")
        AppDriver.tap(book, "20 Lake Street, Chicago, Illinois, 60601, United States")
        finished(book, checkout)
        AppDriver.waitForText(checkout, "20 Lake Street, Chicago, 60601, Illinois, United States")
        AppDriver.waitForText(checkout, "Standard - \$5.00")
        AppDriver.waitForText(checkout, "\$47.12")
    }

    @Test
    fun aGuestsNewAddressBecomesTheShippingAddress() {
        val checkout = guestsCheckout()
        AppDriver.tap(checkout, R.id.layoutAddress)
        val form = AppDriver.next(checkout)
        AppDriver.type(form, R.id.etEmail, "sam@example.com")
        fillAddress(form, "Sam", "Park", "9 Elm Road", "Austin", "73301", "United States", "Texas")
        AppDriver.tap(form, R.id.btnSave)
        finished(form, checkout)
        AppDriver.waitForText(checkout, "9 Elm Road, Austin, 73301, Texas, United States")
        AppDriver.waitForText(checkout, "Standard - \$5.00")
        AppDriver.waitForText(checkout, "\$47.12")
    }

    /** Types [code] into the code dialog that [button] opens and applies it. */
    private fun applyCode(checkout: Activity, button: Int, code: String) {
        AppDriver.tap(checkout, button)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.etCode).setText(code)
        dialog.findViewById<View>(R.id.btn_apply).performClick()
    }

    @Test
    fun aDiscountCodeIsAppliedAndRemovedAndAGiftCardIsAppliedAndRemoved() {
        val checkout = janesCheckout()
        AppDriver.waitForText(checkout, "\$47.12")
        applyCode(checkout, R.id.btnCoupon, "SAVE10")
        AppDriver.waitForText(checkout, "SAVE10")
        assertTrue(AppDriver.texts(checkout).containsAll(listOf("\$3.90", "\$43.22")))
        AppDriver.tap(checkout, R.id.btnCoupon)
        AppDriver.waitForText(checkout, "Apply discount")
        AppDriver.waitForText(checkout, "\$47.12")

        applyCode(checkout, R.id.btnGift, "GIFT-0000-0000-5000")
        AppDriver.waitForText(checkout, "GIFT-0000-0000-5000")
        AppDriver.waitForText(checkout, "\$0.00")
        AppDriver.tap(checkout, R.id.btnGift)
        AppDriver.waitForText(checkout, "\$47.12")
        // The card is gone from the checkout: the button applies a card again, and the "applied" label is gone.
        AppDriver.waitForText(checkout, "Apply gift card")
        assertFalse(checkout.findViewById<View>(R.id.lblAppliedGift).isShown)
        assertTrue(AppDriver.payOnTheWeb(checkout).contains("Paid: 47.12 USD"))
    }

    @Test
    fun aGuestsGiftCardIsAppliedBeforeThereIsACheckout() {
        val checkout = guestsCheckout()
        applyCode(checkout, R.id.btnGift, "GIFT-0000-0000-5000")
        AppDriver.waitForText(checkout, "GIFT-0000-0000-5000")
    }

    @Test
    fun payingInTheWebCheckoutIsVerifiedAndThanked() {
        val checkout = janesCheckout()
        AppDriver.waitForText(checkout, "\$47.12")
        assertTrue(AppDriver.payOnTheWeb(checkout).contains("Paid: 47.12 USD"))
        val thanks = AppDriver.next(checkout)
        assertEquals(ThankYouActivity::class.java, thanks.javaClass)
        AppDriver.waitForText(thanks, "Thank you")
        AppDriver.waitForText(thanks, "We have received your order")
        AppDriver.tap(thanks, "Continue shopping")
        assertEquals(DashboardActivity::class.java, AppDriver.next(thanks).javaClass)
    }
}
