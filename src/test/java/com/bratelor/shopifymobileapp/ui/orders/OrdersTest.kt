package com.bratelor.shopifymobileapp.ui.orders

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

/** Account -> My orders: the customer's order, its detail (items, totals, payment state) and cancelling it once. */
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
        assertTrue(AppDriver.texts(orders).containsAll(listOf("2 items", "\$89.24")))

        AppDriver.tap(orders, "Order no: #1001")
        val detail = AppDriver.next(orders)
        assertEquals(OrderDetailActivity::class.java, detail.javaClass)
        AppDriver.waitForText(detail, "Paid")
        assertTrue(AppDriver.texts(detail).containsAll(listOf("Oxford shirt", "2 x \$39.00", "\$78.00", "\$6.24", "\$89.24")))

        AppDriver.tap(detail, R.id.btnCancel)
        AppDriver.waitForText(detail, "Order has been canceled")
        AppDriver.tap(detail, R.id.btnCancel)
        AppDriver.waitForText(detail, "Order has already been cancelled")
    }
}
