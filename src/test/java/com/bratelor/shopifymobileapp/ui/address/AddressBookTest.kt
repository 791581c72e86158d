/*
 * Robolectric UI tests for the address book, shared with checkout through fillAddress. Each step
 * drives real activities through AppDriver: a tap that opens a screen is followed by
 * AppDriver.next, which returns the started activity. Form screens finish with a result, and
 * returnResult hands that result back to the list by hand through the shadow's receiveResult.
 * After each test, tearDown closes the driver and stops Koin, so the next test's app start can
 * register its modules again.
 */
package com.bratelor.shopifymobileapp.ui.address

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.AppDriver
import com.bratelor.shopifymobileapp.ui.dashboard.account.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Types a name and street address into the address [form] (AddAddressActivity) and picks its [country] and [province]
 * from the store's lists.
 */
fun fillAddress(form: Activity, first: String, last: String, street: String, city: String, zip: String, country: String, province: String) {
    AppDriver.type(form, R.id.etFirstName, first)
    AppDriver.type(form, R.id.etLastName, last)
    AppDriver.type(form, R.id.etAddress1, street)
    AppDriver.type(form, R.id.etCity, city)
    AppDriver.type(form, R.id.etZip, zip)
    // The country picker offers the entries in countryList, which fills after the form opens;
    // tapping before it has entries would leave no country text to tap.
    AppDriver.waitFor { (form as AddAddressActivity).countryList.isNotEmpty() }
    AppDriver.tap(form, R.id.etCountry)
    AppDriver.tap(form, country)
    // The province picker is opened only after a country is chosen, since its choices belong to
    // that country.
    AppDriver.tap(form, R.id.etState)
    AppDriver.tap(form, province)
}

/**
 * Account -> My addresses: an address added with the store's country and province lists shows in the book, is made
 * the default, edited, and deleted; "Use my location" fills in the country where the device is.
 */
@RunWith(RobolectricTestRunner::class)
class AddressBookTest {
    /**
     * Koin refuses a second start while one is running, so stopping it here lets the next test
     * start the app afresh.
     */
    @After
    fun tearDown() {
        AppDriver.close()
        stopKoin()
    }

    @Test
    fun theCustomerAddsEditsDefaultsAndDeletesAnAddress() {
        val dashboard = signedIn()
        AppDriver.tap(dashboard, "My addresses")
        val book = AppDriver.next(dashboard)
        assertEquals(AddressListActivity::class.java, book.javaClass)
        // Waiting for the existing address shows the list has loaded before a new one is added.
        AppDriver.waitForText(book, "Jane Doe")

        AppDriver.tap(book, R.id.buttonAddAddress)
        val form = AppDriver.next(book)
        // fillAddress does not cover the phone field, so it is typed here first.
        AppDriver.type(form, R.id.etPhone, "+14165550100")
        fillAddress(form, "Ann", "Lee", "5 King Street", "Toronto", "M5H 1A1", "Canada", "Ontario")
        AppDriver.tap(form, R.id.btnSave)
        returnResult(form, book)
        // The book joins street, city, province, zip and country in that order, so "Toronto" and
        // "Ontario" sit between the street and the zip.
        val added = "5 King Street, Toronto, Ontario, M5H 1A1, Canada"
        AppDriver.waitForText(book, added)

        // Tapping an address row makes it the default; the message confirms that the call
        // finished.
        AppDriver.tap(book, added)
        AppDriver.waitForText(book, "Default address set")

        AppDriver.tap(book, "Edit")
        val edit = AppDriver.next(book)
        AppDriver.waitForText(edit, "Ann")
        // Only the city is retyped; the other fields keep the values the edit form was loaded
        // with, which the waited-for first name shows are in place.
        AppDriver.type(edit, R.id.etCity, "Ottawa")
        AppDriver.tap(edit, R.id.btnSave)
        returnResult(edit, book)
        val edited = "5 King Street, Ottawa, Ontario, M5H 1A1, Canada"
        AppDriver.waitForText(book, edited)

        // Delete first asks for confirmation in an appcompat AlertDialog, whose positive button
        // confirms the removal.
        AppDriver.tap(book, "Delete")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.waitForText(book, "Address deleted")
        // The message can show before the list is redrawn, so the test waits for the row to go
        // before asserting it is absent.
        AppDriver.waitFor { edited !in AppDriver.texts(book) }
        assertFalse(edited in AppDriver.texts(book))
    }

    @Test
    fun useMyLocationFillsInTheCountryWhereTheDeviceIs() {
        // The device: location allowed, on, and in Toronto.
        val app = RuntimeEnvironment.getApplication()
        // Permissions, the enabled GPS provider and the simulated fix are all set before the
        // dashboard starts, so the form finds them when "Use my location" is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        location.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.6510; longitude = -79.3835 })
        val dashboard = signedIn()
        AppDriver.tap(dashboard, "My addresses")
        val book = AppDriver.next(dashboard)
        AppDriver.tap(book, R.id.buttonAddAddress)
        val form = AppDriver.next(book)
        // As in fillAddress, the store's country list must be loaded before the location's country
        // can be chosen from it.
        AppDriver.waitFor { (form as AddAddressActivity).countryList.isNotEmpty() }
        AppDriver.tap(form, "Use my location")
        AppDriver.waitFor { form.findViewById<TextView>(R.id.etCountry).text.toString() == "Canada" }
        // and the country's provinces are offered
        assertTrue(form.findViewById<View>(R.id.labelState).isShown)
    }

    /** Once [form] has saved and finished, its result goes back to [book], as the device does. */
    private fun returnResult(form: Activity, book: Activity) {
        // Saving is asynchronous; the result code and intent are set only once the form calls
        // finish, so they are read after isFinishing turns true.
        AppDriver.waitFor { form.isFinishing }
        shadowOf(book).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // Runs the main looper's queued work, so the book's handling of the result has finished
        // before the test goes on.
        AppDriver.idle()
    }
}
