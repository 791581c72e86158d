package com.bratelor.shopifymobileapp.ui

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URL
import org.robolectric.shadow.api.Shadow
import stubs.device.AffinityShadowActivity

/** Drives the app as a person does, against the stand-in servers: start, tap, type, follow the screens it opens. */
object AppDriver {
    private val started = mutableListOf<ActivityController<out Activity>>()

    /** Starts the app from its launcher as a device does and returns the screen that the start screen opens. */
    fun start(): Activity = next(launch())

    /** Starts the app from its launcher as a device does: the start screen. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d1a6c0ffee0b0a7")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        return Robolectric.buildActivity(SplashActivity::class.java).also { started += it }.setup().get()
    }

    /** The screen that [from] opens next (waited for), started. */
    fun next(from: Activity): Activity {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // As on a device, a finishAffinity of [from] has finished the screens below it (where the test takes the
        // device's activity shadow, stubs/device).
        if ((Shadow.extract<Any>(from) as? AffinityShadowActivity)?.finishedAffinity == true) {
            started.takeWhile { it.get() !== from }.filter { !it.get().isDestroyed }.forEach { it.get().finish(); it.pause().stop().destroy() }
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).also { started += it }.setup().get().also { idle() }
    }

    /** Opens [title] from the categories tab of [dashboard]: the collection's product list. */
    fun collection(dashboard: Activity, title: String): Activity {
        dashboard.findViewById<View>(R.id.navigation_categories).performClick()
        waitForText(dashboard, title)
        tap(dashboard, title)
        return next(dashboard)
    }

    /** Opens [product] of the collection [title] from the categories tab of [dashboard]: its page. */
    fun productPage(dashboard: Activity, product: String, title: String = "Shirts"): Activity {
        val list = collection(dashboard, title)
        waitForText(list, product)
        tap(list, product)
        return next(list)
    }

    /** Adds the Oxford shirt from its page and opens the cart tab of [dashboard], where it shows. */
    fun cartWithAShirt(dashboard: Activity) {
        val page = productPage(dashboard, "Oxford shirt")
        waitForText(page, "\$39.00")
        page.findViewById<View>(R.id.btn_add_to_cart).performClick()
        // The cart tab follows the stored cart (the passing "Added to cart" message may be gone before a test sees it).
        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        waitForText(dashboard, "Oxford shirt")
    }

    /** Adds the Oxford shirt to the cart of the signed-in [dashboard] and opens checkout from the cart tab, with its total. */
    fun checkoutWithAShirt(dashboard: Activity): Activity {
        cartWithAShirt(dashboard)
        tap(dashboard, "Checkout")
        return next(dashboard).also { waitForText(it, "\$47.12") }
    }

    /** Pays [checkout] on the web checkout that it opens (the device's browser fetches its page), back on [checkout]; the page. */
    fun payOnTheWeb(checkout: Activity): String {
        tap(checkout, R.id.btnCheckout)
        val web = next(checkout)
        val page = URL(shadowOf(web.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl).readText()
        back(web, checkout)
        return page
    }

    /** Presses back on [screen]; once it has finished, [to], the screen under it, comes to the front again (resumed). */
    fun back(screen: Activity, to: Activity) {
        screen.onBackPressed()
        waitFor { screen.isFinishing }
        started.first { it.get() === screen }.pause().stop().destroy()
        started.first { it.get() === to }.pause().resume()
        idle()
    }

    /** [a] comes to the front again, as when the screen over it closes: paused and resumed. */
    fun resume(a: Activity) {
        started.first { it.get() === a }.pause().resume()
        idle()
    }

    /** Closes the screens that were opened, the last first, as leaving the app does. */
    fun close() {
        started.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        started.clear()
    }

    /** Taps what shows [text]; the touch goes to the nearest view that takes clicks. */
    fun tap(a: Activity, text: String) = tap(views(a).first { (it as? TextView)?.text?.toString() == text && it.isShown })

    fun tap(a: Activity, id: Int) = tap(views(a).first { it.id == id && it.isShown })

    private fun tap(view: View) {
        var v = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** The texts on screen. */
    fun texts(a: Activity): List<String> = views(a).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /** Waits until [text] shows on [a]. */
    fun waitForText(a: Activity, text: String) = try {
        waitFor { text in texts(a) }
    } catch (e: IllegalStateException) {
        throw AssertionError("\"$text\" never showed; the screen shows ${texts(a)}")
    }

    private fun views(a: Activity): List<View> = all(a.window.decorView)

    private fun all(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app run (its network answers come on other threads) until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }
}
