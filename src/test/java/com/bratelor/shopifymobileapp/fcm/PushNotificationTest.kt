package com.bratelor.shopifymobileapp.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A push for a collection is posted as a notification; tapping it starts the app, which opens that collection
 * once the dashboard is up; each of two notifications opens its own.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @After
    fun tearDown() {
        BaseApplication.appEmblem = ""
        stopKoin()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Firebase hands the app's messaging service a push for the collection [handle]. */
    private fun push(title: String, handle: String, id: String, collection: String) {
        val push = Intent().putExtra("title", title).putExtra("body", "Just in")
            .putExtra("link", """{"type":"collection","handle":"$handle","id":"$id","title":"$collection"}""")
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().handleIntent(push)
    }

    /** The posted notification titled [title]. */
    private fun notification(title: String): Notification =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == title }

    /** Taps [notification]: the app starts from the screen that it opens; the screen that the dashboard then opens. */
    private fun open(notification: Notification): Intent {
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component?.className)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d1a6c0ffee0b0a7")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, open).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        return shadowOf(dashboard).nextStartedActivity
    }

    @Test
    fun aCollectionPushOpensTheCollectionThroughTheStart() {
        push("New shirts", "shirts", "401", "Shirts")
        val collection = open(notification("New shirts"))
        assertEquals(ProductListActivity::class.java.name, collection.component?.className)
        assertEquals("shirts", collection.getStringExtra("collectionHandle"))
        assertEquals("Shirts", collection.getStringExtra("title"))
    }

    @Test
    fun twoPushesEachOpenTheirOwnCollection() {
        push("New shirts", "shirts", "401", "Shirts")
        // the second comes a second later (each notification's id is the time it is posted)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        push("New shoes", "shoes", "403", "Shoes")
        assertEquals("shoes", open(notification("New shoes")).getStringExtra("collectionHandle"))
    }

    @Test
    fun aPushWhoseLinkIsNotJsonStillPostsANotificationThatOpensTheCart() {
        val push = Intent().putExtra("title", "Sale").putExtra("body", "Just in").putExtra("link", "https://example.com/sale")
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().handleIntent(push)
        assertEquals("cart", shadowOf(notification("Sale").contentIntent).savedIntent.getStringExtra("cart"))
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
