/*
 * Builds a Shopify Buy SDK GraphClient on an OkHttp client that has a 10 MiB disk cache in the app
 * cache folder and 60-second read and write timeouts. The init block creates the SDK config and
 * hands it that OkHttp client. When the config asks for a DiskLru cache, it names a cache folder
 * from the endpoint, SDK version, token and locale. It then adds a header interceptor, plus a
 * cache interceptor if a cache was made, before building the public graphClient with a one-thread
 * dispatcher.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.content.Context

import com.shopify.buy3.HttpCacheConfig
import com.shopify.buy3.internal.cache.DiskLruCacheStore
import com.shopify.buy3.internal.cache.HttpCache
import com.shopify.buy3.internal.cache.HttpCacheInterceptor

import java.io.File
import java.nio.charset.Charset
import java.util.Arrays
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import okio.ByteString

class GraphClient(context: Context, domain: String, accessToken: String) {


    /**
     * Assigned once, at the end of init, after the OkHttp client has all its interceptors.
     */
    val graphClient: com.shopify.buy3.GraphClient

    private val cacheSize = 10 * 1024 * 1024 // 10 MiB
    private val cache = Cache(context.cacheDir, cacheSize.toLong())
    private val httpLoggingInterceptor = HttpLoggingInterceptor()
    private val mHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        cache(cache)
        writeTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
    }.build()

    init {

        // Lambda with the Config as receiver; invoking it on the config swaps in mHttpClient, so
        // every client built later derives from it.
        val configure: com.shopify.buy3.GraphClient.Config.() -> Unit = { httpClient = mHttpClient }
        // Read from the process environment and null when unset; then no Accept-Language header is
        // sent and the cache key text ends in the word null.
        val locale = System.getenv("DEFAULT_LOCALE")
        val graphClient = com.shopify.buy3.GraphClient.Config(context, domain, accessToken)
        configure.invoke(graphClient)
        var cache: HttpCache? = null

        when (val cacheConfig = graphClient.httpCacheConfig) {
            is HttpCacheConfig.CustomStore -> {

                // no cache store is available for a custom cache config
                throw NullPointerException("cacheStore")

            }

            is HttpCacheConfig.DiskLru -> {

                // Key text is endpoint, version, token and locale joined by slashes; for endpoint
                // E, token T and no locale it is E/4.0.0/T/null.
                val cacheUrl =
                    StringBuilder().append(graphClient.endpointUrl.toString()).append("/").append("4.0.0").append("/")

                val cacheUrlS = cacheUrl.append(accessToken).append("/").append(locale).let {
                    it.toString().toByteArray(Charset.forName("UTF-8"))
                }

                val ss = cacheUrlS

                val toStringBytes: ByteArray = Arrays.copyOf(ss, ss.size)

                val byteString = ByteString.of(*toStringBytes)

                // cache folder named after the MD5 hex of the endpoint, token and locale
                val key = byteString.md5().hex()

                // Each distinct key gets its own subfolder of cacheFolder, so a different token or
                // locale uses a separate store capped at maxCacheSize.
                cache = HttpCache(DiskLruCacheStore(File(cacheConfig.cacheFolder, key), cacheConfig.maxCacheSize))

            }
        }

        // Starts from the config's client, which is mHttpClient, so its OkHttp cache and timeouts
        // carry over.
        val builder = graphClient.httpClient.newBuilder()

        // the SDK headers: the app's name, the storefront access token and the locale
        builder.addInterceptor(Interceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply {
                header("User-Agent", "Mobile Buy SDK Android/4.0.0/" + graphClient.applicationName)
                header("X-Shopify-Storefront-Access-Token", accessToken)
                if (locale != null) header("Accept-Language", locale)
            }.build())
        })

        var okHttpClient = builder.build()

        // Added after the header interceptor, so the cache interceptor sees requests that already
        // carry those headers.
        cache?.let {
            val cacheBuilder = okHttpClient.newBuilder()
            cacheBuilder.addInterceptor(HttpCacheInterceptor(it))
            okHttpClient = cacheBuilder.build()
        }

        this.graphClient = com.shopify.buy3.GraphClient(
            graphClient.endpointUrl,
            okHttpClient,
            graphClient.httpCacheConfig.defaultCachePolicy,
            cache,
            ScheduledThreadPoolExecutor(1, ThreadFactory { Thread(it, "GraphClient Call Dispatcher") }).apply {
                // With core-thread timeout allowed, the single dispatcher thread exits after one
                // idle second and is recreated for the next call.
                setKeepAliveTime(1L, TimeUnit.SECONDS)
                allowCoreThreadTimeOut(true)
            },
        )

    }
}
