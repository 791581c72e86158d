/*
 * Tests the dashboard's side menu on a guest's dashboard. The left-menu icon shows the menu, whose
 * children are TextViews in the store's order, and tapping one opens its target screen through
 * AppDriver.next. The last item opens the notification history.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import android.view.ViewGroup
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The dashboard's side menu (J05): the store's side menu items, each opening its link, and the notification history (J23). */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun aSideMenuItemOpensItsCollection() {
        val dashboard = AppDriver.start()
        AppDriver.tap(dashboard, R.id.image_left_menu)
        val menu = dashboard.findViewById<ViewGroup>(R.id.side_menu)
        // Checking the whole list pins the order, so index 1 below is "Trousers".
        assertEquals(listOf("Shirts", "Trousers", "Shoes", "Notifications"), (0 until menu.childCount).map { (menu.getChildAt(it) as TextView).text.toString() })
        // The child is clicked directly, because the product list it opens is then checked for
        // "Chino trousers".
        menu.getChildAt(1).performClick()
        val list = AppDriver.next(dashboard)
        assertEquals(ProductListActivity::class.java, list.javaClass)
        AppDriver.waitForText(list, "Chino trousers")
        // Opening an item also closes the menu.
        assertFalse(menu.isShown)
    }

    @Test
    fun theNotificationHistoryListsWhatWasSent() {
        val dashboard = AppDriver.start()
        AppDriver.tap(dashboard, R.id.image_left_menu)
        AppDriver.tap(dashboard, "Notifications")
        val history = AppDriver.next(dashboard)
        assertEquals(NotificationHistoryActivity::class.java, history.javaClass)
        AppDriver.waitForText(history, "New shirts are in")
        // "Notifications" here is the history screen's own title, alongside a sent item's title
        // and text.
        assertTrue(AppDriver.texts(history).containsAll(listOf("Notifications", "Back in stock", "The linen shirt is back.")))
    }
}
