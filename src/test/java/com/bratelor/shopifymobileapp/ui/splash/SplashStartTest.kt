package com.bratelor.shopifymobileapp.ui.splash

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.dashboard.account.AccountFragment
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment
import com.bratelor.shopifymobileapp.ui.dashboard.categories.CategoriesFragment
import com.bratelor.shopifymobileapp.ui.dashboard.home.HomeFragment
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start of the app against the app-builder stand-in (stubs/server: the store's token and its configuration,
 * stubs/server/data/app-details.json): the splash screen gets both and opens the dashboard, whose bottom tabs are
 * those of the configured bottom menu and each show their screen; the home tab holds the configured sections.
 */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    private var dashboardScreen: org.robolectric.android.controller.ActivityController<DashboardActivity>? = null

    @After
    fun tearDown() {
        // Leaving the dashboard lets go of the tab screens it keeps as singletons.
        dashboardScreen?.pause()?.stop()?.destroy()
        BaseApplication.appEmblem = ""
        stopKoin()
    }

    @Test
    fun splashGetsTheConfigurationAndOpensTheDashboardWhoseTabsShowTheirScreens() {
        // A device always has its ANDROID_ID (the cart tab reads it); Robolectric's settings start without one.
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d1a6c0ffee0b0a7")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        assertTrue(BaseApplication.appEmblem.startsWith("Bearer "))
        assertEquals("https://examplestore.myshopify.com", BaseApplication.appDomain?.domain)

        dashboardScreen = Robolectric.buildActivity(DashboardActivity::class.java, next).setup()
        val dashboard = dashboardScreen!!.get()
        idle()
        val tabs = dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val screens = listOf(
            R.id.navigation_categories to CategoriesFragment::class.java,
            R.id.navigation_cart to CartFragment::class.java,
            R.id.navigation_wishlist to WishListFragment::class.java,
            R.id.navigation_account to AccountFragment::class.java,
            R.id.navigation_home to HomeFragment::class.java
        )
        for ((tab, screen) in screens) {
            tabs.findViewById<View>(tab).performClick()
            idle()
            val shown = dashboard.supportFragmentManager.fragments.filter(Fragment::isVisible)
            assertEquals(listOf(screen), shown.map { it.javaClass })
        }
        assertEquals("Home", dashboard.findViewById<TextView>(R.id.textViewToolBarTitle).text.toString())

        // The home tab is built from the configured sections, in their order: one view each, but the offer popup's (a
        // dialog), and the newsletter's and the LimeSpot rows, which show only with their apps in the plan (unpaid here).
        val home = dashboard.supportFragmentManager.fragments.single { it is HomeFragment }
        val sections = home.requireView().findViewById<LinearLayout>(R.id.mainContainer)
        assertEquals(BaseApplication.sections!!.count { it.type !in listOf("Offer popup", "Newsletter", "Limespot") }, sections.childCount)
        assertTrue(texts(sections).contains("About us"))
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app run (its network answers come on other threads) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }
}
