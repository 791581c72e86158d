package com.bratelor.shopifymobileapp.fcm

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

/**
 * A push for a collection is posted as a notification; tapping it starts the app, which opens that collection
 * once the dashboard is up.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @After
    fun tearDown() {
        BaseApplication.appEmblem = ""
        stopKoin()
    }

    @Test
    fun aCollectionPushOpensTheCollectionThroughTheStart() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d1a6c0ffee0b0a7")
        val push = Intent().putExtra("title", "New shirts").putExtra("body", "Just in")
            .putExtra("link", """{"type":"collection","handle":"shirts","id":"401","title":"Shirts"}""")
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().handleIntent(push)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component?.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, open).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val collection = shadowOf(dashboard).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, collection.component?.className)
        assertEquals("shirts", collection.getStringExtra("collectionHandle"))
        assertEquals("Shirts", collection.getStringExtra("title"))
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
