/*
 * Covers the signed-in customer's order list and order detail. The detail's cancel button must
 * succeed once and be refused the second time. A second test pays for a shirt on the web checkout,
 * reads the order number from the confirmation text, and expects that number in My orders. Both
 * tests start from signedIn, which hands back the dashboard with a customer logged in.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.view.View
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.dashboard.account.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Account -> My orders: the customer's order, its detail (items, totals, payment state) and cancelling it once; an order
 * that she pays on the web checkout is listed among them.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun theCustomerOpensTheirOrderAndCancelsIt() {
        val dashboard = signedIn()
        AppDriver.tap(dashboard, "My orders")
        val orders = AppDriver.next(dashboard)
        assertEquals(MyOrdersActivity::class.java, orders.javaClass)
        AppDriver.waitForText(orders, "Order no: #1001")
        // The list row shows the item count and the order total, the same $89.24 that the detail
        // screen shows.
        assertTrue(AppDriver.texts(orders).containsAll(listOf("2 items", "\$89.24")))

        AppDriver.tap(orders, "Order no: #1001")
        val detail = AppDriver.next(orders)
        assertEquals(OrderDetailActivity::class.java, detail.javaClass)
        AppDriver.waitForText(detail, "Paid")
        // 2 x $39.00 is the line for two Oxford shirts, giving the $78.00 subtotal. $89.24 is the
        // order total that the list row also shows.
        assertTrue(AppDriver.texts(detail).containsAll(listOf("Oxford shirt", "2 x \$39.00", "\$78.00", "\$6.24", "\$89.24")))

        AppDriver.tap(detail, R.id.btnCancel)
        AppDriver.waitForText(detail, "Order has been canceled")
        // The same order, cancelled a second time, must be refused with the already-cancelled
        // message, not cancelled again.
        AppDriver.tap(detail, R.id.btnCancel)
        AppDriver.waitForText(detail, "Order has already been cancelled")
    }

    @Test
    fun anOrderPaidOnTheWebIsAmongHerOrders() {
        val dashboard = signedIn()
        // Paying: the web checkout's page, as the web view's browser fetches it.
        val checkout = AppDriver.checkoutWithAShirt(dashboard)
        // payOnTheWeb returns the confirmation page's text; the order number is read from that
        // text below.
        val paid = AppDriver.payOnTheWeb(checkout)
        // Takes the thank-you screen that the checkout starts, so it does not stay queued as the
        // checkout's next started activity.
        AppDriver.next(checkout) // the thank-you screen
        // For example, "Order #1002 is confirmed" yields "1002". The !! makes the test fail at
        // once if the page does not carry that sentence.
        val number = Regex("Order #(\\d+) is confirmed").find(paid)!!.groupValues[1]

        dashboard.findViewById<View>(R.id.navigation_account).performClick()
        AppDriver.waitForText(dashboard, "My orders")
        AppDriver.tap(dashboard, "My orders")
        val orders = AppDriver.next(dashboard)
        // The new order, listed under the number read from the confirmation, proves the web
        // payment reached the customer's order history.
        AppDriver.waitForText(orders, "Order no: #$number")
    }
}
