/*
 * Drives one shirt's product page through each sales feature in Robolectric, with one test per
 * feature. Each test first names its feature with PaidPlan.include and opens the page through
 * oxfordShirtPage. It then works the page, its dialogs and the dashboard's cart tab as a user
 * would, checking what they show. The private helpers find views by their shown text or option
 * label, not by position.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.PaidPlan
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.device.DeviceMedia
import java.io.File

/**
 * The sales apps on a product page: the Product Options app's options, the Volume Discount app's tiers, the Restock
 * Master app's notify-me, the up-sell / cross-sell popup, and the size icon and Kiwi Sizing's size guide.
 */
@RunWith(RobolectricTestRunner::class)
class ProductSalesAppsTest {
    /**
     * JUnit runs this after every test, passed or failed. The exclude list holds each name a test
     * below includes, so it must grow with any new feature test.
     */
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
        PaidPlan.exclude("productOptions", "volumeDiscount", "restockApp", "upSellCrossSell", "kiwiSizing")
        DeviceMedia.clear()
    }

    /**
     * The Oxford shirt's page, from the Shirts collection of the categories tab, once the dashboard is [ready]; returns
     * the dashboard and the page.
     */
    private fun oxfordShirtPage(ready: () -> Boolean = { true }): Pair<Activity, Activity> {
        val dashboard = AppDriver.start()
        // ready is polled after start and before the page opens; the restock test waits here for
        // BaseApplication.notifyMeDialogDesign, and the default passes at once.
        AppDriver.waitFor(ready)
        // Waiting for the $39.00 price means the product has loaded before the caller touches the
        // page.
        return dashboard to AppDriver.productPage(dashboard, "Oxford shirt").also { AppDriver.waitForText(it, "\$39.00") }
    }

    /** Taps what shows [text] in [dialog]; the touch goes to the nearest view that takes clicks. */
    private fun tap(dialog: Dialog, text: String) {
        // Flattens the tree depth first, each group before its children, so the first match is the
        // one highest in the tree.
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + v.children.flatMap { all(it) } else listOf(v)
        // first throws if no TextView in the dialog shows exactly this whole string.
        var v = all(dialog.window!!.decorView).first { (it as? TextView)?.text?.toString() == text }
        // A text view may not take clicks itself, so the walk climbs to the first clickable
        // ancestor, stopping at the top view.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        // Runs the main thread's posted work so the click's effects show before the test goes on.
        AppDriver.idle()
    }

    /** The row of the option labelled [label]. */
    private fun option(page: Activity, label: String): View =
        page.findViewById<RecyclerView>(R.id.layoutOptions).children.first {
            // Only rows the RecyclerView has laid out are its children, so the option must be on
            // screen; first throws when no row has the label.
            it.findViewById<TextView>(R.id.tvOptionLabel).text.toString() == label
        }

    @Test
    fun theOptionsFilledInGoWithTheCartLineAndAddTheirPrice() {
        PaidPlan.include("productOptions")
        val (dashboard, page) = oxfordShirtPage()
        AppDriver.waitForText(page, "Thread colour")
        // Gift message is conditional: it stays absent until Gift box is ticked below.
        assertFalse("Gift message" in AppDriver.texts(page))

        page.findViewById<View>(R.id.btn_add_to_cart).performClick()
        // Adding while the required Thread colour is empty shows its error instead of adding.
        AppDriver.waitForText(page, "Thread colour is required")

        option(page, "Monogram").findViewById<EditText>(R.id.etOptionEmail).setText("JDS")
        AppDriver.tap(page, "Gift box (+\$5.00)")
        AppDriver.waitForText(page, "Gift message")
        option(page, "Delivery date").findViewById<EditText>(R.id.etDate).setText("06/15/2025")
        // The Thread colour field shows --Select-- until a value is chosen; tapping it opens a
        // bottom sheet of values.
        AppDriver.tap(page, "--Select--")
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<RecyclerView>(R.id.bottom_sheet_list).children
            .first { it.findViewById<TextView>(R.id.textViewSort).text.toString() == "Gold (+2.00)" }
            .findViewById<View>(R.id.textViewSort).performClick()
        AppDriver.idle()
        // The chosen row's text carries its price, but the field shows only the value.
        assertEquals("Gold", option(page, "Thread colour").findViewById<TextView>(R.id.tvOptionValue).text.toString())

        page.findViewById<View>(R.id.btn_add_to_cart).performClick()
        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        AppDriver.waitForText(dashboard, "Oxford shirt")
        // The options' price ($7.00) is added to the shirt's $39.00; the line holds what was filled in, and nothing else.
        AppDriver.waitForText(dashboard, "\$46.00")
        // The line's $7.00 is Gold's 2.00 plus the gift box's 5.00.
        assertTrue("\$7.00" in AppDriver.texts(dashboard))
        AppDriver.tap(dashboard, R.id.btnProductOption)
        // Each property row joins its label view and its value view into one string.
        val properties = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_properties).children.map {
            it.findViewById<TextView>(R.id.tvSubCollection).text.toString() + it.findViewById<TextView>(R.id.tvSubCollection2).text
        }
        // Sorting makes the check independent of row order; the Gift box choice is stored under
        // the label Gift wrap.
        assertEquals(listOf("Delivery date: 06/15/2025", "Gift wrap: Gift box", "Monogram: JDS", "Thread colour: Gold"), properties.sorted().toList())
    }

    @Test
    fun theFileOptionShowsTheNameOfTheFilePickedOnTheDevice() {
        PaidPlan.include("productOptions")
        val app = RuntimeEnvironment.getApplication()
        // Registers DeviceMedia as the media store's provider, so the picked content URI resolves
        // to the file written below.
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        // Writes a 64-byte file and adds it; add returns the URI handed back as the pick result.
        val logo = DeviceMedia.add(File(app.filesDir, "logo.png").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        val (_, page) = oxfordShirtPage()
        AppDriver.waitForText(page, "Logo")
        AppDriver.tap(page, "Choose file")
        // The device: the user allows storage access, then picks the logo in the gallery that the request opens.
        val asked = shadowOf(page).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The started intent wraps the ACTION_PICK intent in EXTRA_INTENT, and the result goes
        // back to that started intent.
        val pick = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.action)
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().setData(logo))
        AppDriver.waitForText(page, "logo.png")
    }

    @Test
    fun theVolumeDiscountTiersOfTheShirtsShow() {
        PaidPlan.include("volumeDiscount")
        val (_, page) = oxfordShirtPage()
        AppDriver.waitForText(page, "Minimum Qty")
        // The tiers read quantity 2 for 10% off and 4 for 15% off; containsAll ignores their
        // order.
        assertTrue(AppDriver.texts(page).containsAll(listOf("Discount", "2", "10% off", "4", "15% off")))
    }

    @Test
    fun aShopperAsksToBeToldWhenASoldOutSizeIsBack() {
        PaidPlan.include("restockApp")
        val (_, page) = oxfordShirtPage { BaseApplication.notifyMeDialogDesign != null }
        // Tapping size S opens a dialog of sizes; choosing L, which is sold out, brings up the
        // notify-me text.
        AppDriver.tap(page, "S")
        tap(ShadowDialog.getLatestDialog(), "L")
        AppDriver.waitForText(page, "Notify me when available")

        AppDriver.tap(page, R.id.btn_notify)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog starts on the variant chosen on the page.
        assertEquals("L / White", dialog.findViewById<TextView>(R.id.spinnerVariants).text.toString())
        dialog.findViewById<EditText>(R.id.etEmail).setText("sam@example.com")
        dialog.findViewById<View>(R.id.btnNotifyMe).performClick()
        AppDriver.waitForText(page, "We will email you when it is back in stock")
    }

    @Test
    fun addingTheShirtOffersItsCrossSellWhichGoesIntoTheCartFromThePopup() {
        PaidPlan.include("upSellCrossSell")
        val (dashboard, page) = oxfordShirtPage()
        page.findViewById<View>(R.id.btn_add_to_cart).performClick()
        // Until the popup opens, getLatestDialog may be null or an earlier dialog, hence the safe
        // cast and the isShowing check.
        AppDriver.waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        val popup = ShadowDialog.getLatestDialog()
        tap(popup, "Add to cart") // the Linen shirt's row
        dashboard.findViewById<View>(R.id.navigation_cart).performClick()
        AppDriver.waitForText(dashboard, "Linen shirt")
        // The Oxford shirt added from the page stays in the cart next to the cross-sell.
        assertTrue(AppDriver.texts(dashboard).contains("Oxford shirt"))
    }

    @Test
    fun theShirtsSizeIconOpensItsBoxInSceneViewerAndTheSizeGuideShowsItsChart() {
        PaidPlan.include("kiwiSizing")
        val (dashboard, page) = oxfordShirtPage()
        AppDriver.waitFor { page.findViewById<View>(R.id.ivSizeLink).isShown }
        AppDriver.tap(page, R.id.ivSizeLink)
        // The size icon starts an activity whose data is the scene viewer address, with the
        // shirt's box model as its file parameter.
        assertEquals("https://arvr.google.com/scene-viewer/1.0?file=https://size.link/11/8/2/in/box.gltf",
            shadowOf(page).nextStartedActivity.dataString)
        AppDriver.waitForText(page, "See Size Guides for more details")
        AppDriver.tap(page, "See Size Guides for more details")
        val guide = AppDriver.next(page)
        assertEquals(WebViewActivity::class.java, guide.javaClass)
        // The guide opens in WebViewActivity, and the test fetches its webUrl extra itself over
        // HTTP.
        val chart = guide.intent.getStringExtra("webUrl")!!.toHttpUrl().toUrl().readText()
        // The chart body is the assertion's message, so a failure prints what was served.
        assertTrue(chart, "<h1>Oxford shirt sizes</h1>" in chart && "<tr><td>M</td><td>41</td><td>30</td><td>34</td></tr>" in chart)
        // No chart names the Linen shirt: its guide is its product type's, found by the type that follows the vendor
        // (a space and all) in the address.
        val linen = AppDriver.productPage(dashboard, "Linen shirt")
        AppDriver.waitForText(linen, "See Size Guides for more details")
        AppDriver.tap(linen, "See Size Guides for more details")
        val byType = AppDriver.next(linen).intent.getStringExtra("webUrl")!!.toHttpUrl().toUrl().readText()
        assertTrue(byType, "<h1>Shirt sizes</h1>" in byType)
    }
}
