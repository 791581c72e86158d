package com.bratelor.shopifymobileapp.repository.service

import ae.c0_2
import ae.d_2

import android.content.Context

import java.io.File
import java.nio.charset.Charset
import java.util.Arrays
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import ne.a_2

import oe.j

import qb.e_2

import rb.c_2

class GraphClient(context: Context, domain: String, accessToken: String) {


    val graphClient: qb.a_2

    private val cacheSize = 10 * 1024 * 1024 // 10 MiB
    private val cache = d_2(context.cacheDir, cacheSize.toLong())
    private val httpLoggingInterceptor = a_2()
    private val mHttpClient: c0_2 = c0_2(c0_2.a_2().apply {
        k = cache
        f(60, TimeUnit.SECONDS)
        d(60, TimeUnit.SECONDS)
    })

    init {

        val configure: qb.a_2.a_3.() -> Unit = { d = mHttpClient }
        val locale = System.getenv("DEFAULT_LOCALE")
        val graphClient = qb.a_2.a_3(context, domain, accessToken, null)
        configure.invoke(graphClient)
        var cache: c_2? = null

        when (graphClient.b) {
            is e_2.a_2 -> {

                // no cache store is available for a custom cache config
                throw NullPointerException("cacheStore")

            }

            is e_2.b_2 -> {

                val cacheUrl =
                    StringBuilder().append(graphClient.c.j).append("/").append("4.0.0").append("/")

                val cacheUrlS = cacheUrl.append(accessToken).append("/").append(locale).let {
                    it.toString().toByteArray(Charset.forName("UTF-8"))
                }

                val ss = cacheUrlS

                val toStringBytes: ByteArray = Arrays.copyOf(ss, ss.size)

                val byteString = j(toStringBytes)

                // cache folder named after the MD5 hex of the endpoint, token and locale
                val key = byteString.e("MD5").j()

                cache = c_2(rb.b_2(File(key), 0L))

            }
        }

        val builder = graphClient.d.b()

        builder.c.add(qb.c_2(graphClient.a, accessToken, locale))

        var okHttpClient = c0_2(builder)

        cache?.let {
            val cacheBuilder = okHttpClient.b()
            cacheBuilder.c.add(rb.d_2(it))
            okHttpClient = c0_2(cacheBuilder)
        }

        this.graphClient = qb.a_2(
            graphClient.c,
            okHttpClient,
            graphClient.b.a,
            cache,
            ScheduledThreadPoolExecutor(1, qb.b_2.o).apply {
                setKeepAliveTime(1L, TimeUnit.SECONDS)
                allowCoreThreadTimeOut(true)
            },
            null,
        )

    }
}
