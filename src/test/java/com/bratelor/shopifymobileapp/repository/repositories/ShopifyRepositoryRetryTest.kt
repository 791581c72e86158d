/*
 * Runs ShopifyRepository calls through a RestClient pointed at a local HTTP server and checks how
 * each outcome reaches the result callback. The server answers each request with the next status
 * queued by the test, or 200 once the queue is empty. It also records how many requests arrived
 * and when. Preferences that count their reads show whether the repository took its
 * error-reporting path; the successful call reads none. applyCouponCode follows the 429 rule,
 * while callNotifyMe returns a 429 as an error.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.test.core.app.ApplicationProvider

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddCouponResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.repository.service.Status
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.runBlocking

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * ShopifyRepository's rule for a rate-limited Storefront call: an HTTP 429 is sent again a second later and
 * only the final answer reaches the caller; other failures are not retried and are reported
 * (BaseApplication.sendErrorData reads the shopper's name and email from the preferences).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopifyRepositoryRetryTest {

    /**
     * Statuses to answer with, one per request and in order.
     */
    private val statuses = ConcurrentLinkedQueue<Int>()
    /**
     * Concurrent types, because the server's handler thread writes these while the test thread
     * reads them.
     */
    private val requests = AtomicInteger()
    private val requestTimes = ConcurrentLinkedQueue<Long>()
    private lateinit var server: HttpServer
    private lateinit var api: RestInterface
    private val preferences = ReadCountingPreferences()
    private val repository = ShopifyRepository(Gson(), preferences)

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; the client reads it back from the bound
        // address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                requests.incrementAndGet()
                requestTimes += System.nanoTime()
                // The request body is drained before replying; every status gets the same
                // {"data":{}} body.
                exchange.requestBody.readAllBytes()
                val body = """{"data":{}}""".toByteArray()
                // poll removes the head, so a queued 429 answers only the first request, and the
                // retry gets 200.
                exchange.sendResponseHeaders(statuses.poll() ?: 200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The context is stored in BaseApplication.appContext before RestClient is built with it.
        BaseApplication.appContext = context
        api = RestClient(context, "http://127.0.0.1:${server.address.port}/").apiService
    }

    @After
    fun stopServer() = server.stop(0)

    private val query = "mutation{checkoutDiscountCodeApplyV2}".toRequestBody("application/graphql".toMediaType())

    @Test
    fun rateLimitedCallIsSentAgainASecondLaterAndAnswersOnce() {
        // Only the first answer is rate-limited.
        statuses += 429
        val results = mutableListOf<Resource<*>>()

        runBlocking { repository.applyCouponCode(api, "token", query) { results += it } }

        assertEquals(2, requests.get())
        // Nanosecond timestamps: the retry comes at least 1_000_000_000 ns, one second, after the
        // first request.
        assertTrue(requestTimes.last() - requestTimes.first() >= 1_000_000_000L)
        // The caller sees only the final success, not the 429.
        assertEquals(1, results.size)
        assertEquals(Status.Success, results[0].status)
        assertTrue(results[0].data is AddCouponResponse)
        // No preference reads shows that the 429 was not reported.
        assertEquals(0, preferences.reads.get())
    }

    @Test
    fun otherFailureIsNotRetriedAndIsReported() {
        // A 500 should be tried once and then reported.
        statuses += 500
        val results = mutableListOf<Resource<*>>()

        runBlocking { repository.applyCouponCode(api, "token", query) { results += it } }

        assertEquals(1, requests.get())
        assertEquals(listOf(Status.Error), results.map { it.status })
        // The error report reads the shopper's details from these preferences.
        assertTrue(preferences.reads.get() > 0)
    }

    @Test
    fun callWithoutTheRetryRuleReportsA429() {
        statuses += 429
        val results = mutableListOf<Resource<*>>()

        // The same 429 on callNotifyMe reaches the caller as an error after one request.
        runBlocking { repository.callNotifyMe(api, "key", NotifyMe()) { results += it } }

        assertEquals(1, requests.get())
        assertEquals(listOf(Status.Error), results.map { it.status })
        assertTrue(preferences.reads.get() > 0)
    }

    /** Empty preferences that count how often they are read. */
    private class ReadCountingPreferences : SharedPreferences {
        /**
         * Each read below returns its default value and adds one to this count.
         */
        val reads = AtomicInteger()
        override fun getAll(): MutableMap<String, *> = mutableMapOf<String, Any>().also { reads.incrementAndGet() }
        override fun getString(key: String?, defValue: String?) = defValue.also { reads.incrementAndGet() }
        override fun getStringSet(key: String?, defValues: MutableSet<String>?) = defValues.also { reads.incrementAndGet() }
        override fun getInt(key: String?, defValue: Int) = defValue.also { reads.incrementAndGet() }
        override fun getLong(key: String?, defValue: Long) = defValue.also { reads.incrementAndGet() }
        override fun getFloat(key: String?, defValue: Float) = defValue.also { reads.incrementAndGet() }
        override fun getBoolean(key: String?, defValue: Boolean) = defValue.also { reads.incrementAndGet() }
        override fun contains(key: String?) = false.also { reads.incrementAndGet() }
        /**
         * Writing is not supported: any edit request throws.
         */
        override fun edit(): SharedPreferences.Editor = throw UnsupportedOperationException()
        override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) = Unit
        override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) = Unit
    }
}
