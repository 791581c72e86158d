package com.bratelor.shopifymobileapp.ui.productDetail

import android.app.Activity
import android.os.Looper
import android.view.View
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Opens the Linen shirt (a Recharge subscription product of the stand-in store, 10% off every 1, 2 or 4 weeks) from
 * the Shirts list of [dashboard], taps "Add to cart" and chooses [option] in the Subscribe & Save sheet.
 */
fun addLinenShirt(dashboard: Activity, option: String) {
    val page = AppDriver.productPage(dashboard, "Linen shirt")
    AppDriver.waitForText(page, "\$45.00")
    AppDriver.waitFor { page.findViewById<android.widget.EditText>(R.id.editTextDelivery).text.toString() == "1 Weeks" }
    page.findViewById<View>(R.id.btn_add_to_cart).performClick()
    val sheet = ShadowDialog.getLatestDialog()
    val options = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.bottom_sheet_list)
    AppDriver.waitFor { options.childCount == 4 }
    val texts = (0 until options.childCount).map { options.getChildAt(it).findViewById<android.widget.TextView>(R.id.textViewSort) }
    assertTrue(texts.map { it.text.toString() }.containsAll(listOf("One-Time Purchase (\$45.00)", "2 Weeks (\$40.50)")))
    texts.first { it.text.toString() == option }.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the sheet adds to the cart 100 ms later
}

/** Recharge's Subscribe & Save on a product page: the plan's intervals and discount, and the subscription in the cart. */
@RunWith(RobolectricTestRunner::class)
class SubscribeAndSaveTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("recharge")
    }

    @Test
    fun aSubscriptionIntervalAddsTheDiscountedProductToTheCart() {
        PaidPlan.include("recharge")
        val dashboard = AppDriver.start()
        addLinenShirt(dashboard, "2 Weeks (\$40.50)")
        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        AppDriver.waitForText(dashboard, "Linen shirt (Subscription)")
        AppDriver.waitForText(dashboard, "\$40.50")
    }

    @Test
    fun aOneTimePurchaseOfASubscriptionProductIsNoSubscription() {
        PaidPlan.include("recharge")
        val dashboard = AppDriver.start()
        addLinenShirt(dashboard, "One-Time Purchase (\$45.00)")
        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        AppDriver.waitForText(dashboard, "\$45.00")
        assertTrue("Linen shirt" in AppDriver.texts(dashboard))
        assertTrue("Linen shirt (Subscription)" !in AppDriver.texts(dashboard))
    }
}
