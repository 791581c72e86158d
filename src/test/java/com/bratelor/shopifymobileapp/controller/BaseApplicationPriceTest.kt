/*
 * Checks how BaseApplication turns a store domain into displayed prices. It covers parsing of
 * grouped input, cents for filters, the currency code of the shared formatter and the fallbacks
 * when a domain has no currency. Each test sets the domain first, because these values are global
 * to BaseApplication.
 */
package com.bratelor.shopifymobileapp.controller

import android.app.Application
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppDomain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** How prices are shown: the store's currency symbol before two decimals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseApplicationPriceTest {

    /**
     * The default locale is kept so that tearDown can restore it for the tests that follow.
     */
    private val locale = Locale.getDefault()

    /**
     * The US locale fixes the grouping and decimal separators that the parsing relies on.
     */
    @Before
    fun setUp() = Locale.setDefault(Locale.US)

    @After
    fun tearDown() = Locale.setDefault(locale)

    /**
     * Applies a domain with the given currency code and symbol, either of which may be null.
     */
    private fun domain(currency: String?, symbol: String?) =
        BaseApplication.setUpAppDomain(AppDomain().apply { setCurrency(currency); setCurrencySymbol(symbol) })

    @Test
    fun pricesTakeTheStoreSymbolAndTwoDecimals() {
        domain("EUR", "€")
        assertEquals("€", BaseApplication.getCurrencySymbol())
        // The comma is read as grouping and dropped, and the value is padded to two decimals:
        // "1,234.5" becomes "€1234.50".
        assertEquals("€1234.50", BaseApplication.getFormattedPrice("1,234.5"))
        // Filter prices come in cents.
        assertEquals("€123.45", BaseApplication.getFormattedPriceFilter("12345"))
        // The comma is also stripped when parsing to a Double.
        assertEquals(1000.25, BaseApplication.getPrice("1,000.25"), 0.0)
        assertEquals("EUR", BaseApplication.format.currency.currencyCode)
    }

    @Test
    fun withoutACurrencyTheSymbolIsDollarAndTheFormatUsd() {
        domain(null, null)
        assertEquals("$", BaseApplication.getCurrencySymbol())
        // The formatted price keeps the domain's own symbol, "Rs" when it gives none.
        assertEquals("Rs10.00", BaseApplication.getFormattedPrice("10"))
        assertEquals("USD", BaseApplication.format.currency.currencyCode)

        domain("USD", "US$")
        // getCurrencySymbol gives "$" for USD even though the domain's symbol is "US$", while the
        // formatted price uses the domain's symbol.
        assertEquals("$", BaseApplication.getCurrencySymbol())
        assertEquals("US$0.99", BaseApplication.getFormattedPrice("0.99"))
    }
}
