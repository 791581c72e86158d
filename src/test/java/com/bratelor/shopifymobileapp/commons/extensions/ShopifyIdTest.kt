package com.bratelor.shopifymobileapp.commons.extensions

import android.app.Application
import com.bratelor.shopifymobileapp.commons.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Storefront (2020-01) ids are Base64 of "gid://shopify/<Type>/<number>"; the app turns plain numbers into them and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopifyIdTest {

    private val product = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzQ1MTI=" // gid://shopify/Product/4512
    private val variant = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0VmFyaWFudC8zMQ==" // gid://shopify/ProductVariant/31

    @Test
    fun plainIdsFromBackendsAndPushMessagesBecomeStorefrontIds() {
        assertEquals(product, "4512".encodeProductID())
        assertEquals(variant, "31".encodeVariantID())
        // order limits name the product by its global id and encode it as it is
        assertEquals(product, encode("gid://shopify/Product/4512"))
    }

    @Test
    fun storefrontIdsDecodeToTheGlobalIdAndItsNumber() {
        assertEquals("gid://shopify/Product/4512", product.decode())
        assertEquals("gid://shopify/ProductVariant/31", decode(variant))
        assertEquals("31", variant.decodeShopifyId())
        assertEquals("4512", product.decode().split("/").last())
        // order ids carry a key, which screens cut off before the number
        val order = encode("gid://shopify/Order/7?key=ab12")
        assertEquals("7", order.decode().split("?")[0].split("/").last())
    }

    @Test
    fun roundTrips() {
        assertEquals("4512", "4512".encodeProductID().decodeShopifyId())
        assertEquals("31", "31".encodeVariantID().decodeShopifyId())
        assertEquals(product, product.decodeShopifyId().encodeProductID())
    }

    @Test
    fun storedCustomerIdGivesTheCustomerNumberAndAGuestNone() {
        assertEquals("99", Utils.convertBase64toID(encode("gid://shopify/Customer/99")))
        assertEquals("", Utils.convertBase64toID(""))
        assertEquals(null, Utils.convertBase64toID(null))
    }
}
