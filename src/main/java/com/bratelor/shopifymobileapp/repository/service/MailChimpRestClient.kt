package com.bratelor.shopifymobileapp.repository.service

import ae.c0_2
import ae.d_2
import ae.j
import ae.l_2
import ae.m0_2

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import e8.i_2

import h0.f_2

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import mf.a0_2

import ne.a_2

import nf.g_2

class MailChimpRestClient(context: Context, url: String) {


    private val retrofit: a0_2
    private val okHttpClient: c0_2
    private val mInterceptor: AuthenticationInterceptor
    private val hostnameVerifier: HostnameVerifier
    private val spec: l_2
    private val sslSocketFactory: SSLSocketFactory
    private val interceptor: a_2
    private val trustAllCerts: Array<TrustManager>
    private val sslContext: SSLContext
    private val cacheSize = 10 * 1024 * 1024 // 10 MiB
    private val cache = d_2(context.cacheDir, cacheSize.toLong())


    init {
        sslContext = SSLContext.getInstance("SSL")
        trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
            @SuppressLint("TrustAllX509TrustManager")
            override fun checkClientTrusted(
                chain: Array<X509Certificate>,
                authType: String
            ) {
            }

            @SuppressLint("TrustAllX509TrustManager")
            override fun checkServerTrusted(
                chain: Array<X509Certificate>,
                authType: String
            ) {

            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return arrayOf()
            }
        })
        interceptor = a_2()
        sslContext.init(null, null, SecureRandom())
        sslSocketFactory = sslContext.socketFactory
        interceptor.b(a_2.a_3.BODY)
        spec =
            l_2.e
                .let { l_2.a_2(it) }
                .apply {
                    e(m0_2.TLS_1_2)
                    b(
                        j.s,
                        j.u,
                        j.l,
                        j.o,
                        j.n,
                        j.q,
                        j.r,
                        j.m,
                        j.p,
                        j.g,
                        j.f,
                        j.i
                    )
                }
                .a()

        hostnameVerifier = HostnameVerifier { hostname, session ->
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }

        mInterceptor = AuthenticationInterceptor("apikey YOUR_MAILCHIMP_API_KEY")

        okHttpClient = c0_2(c0_2.a_2().apply {
            b(f_2.k(arrayOf(l_2.e, l_2.f, l_2.e, spec)))
            d(30, TimeUnit.SECONDS)
            a(30, TimeUnit.SECONDS)
            e(sslSocketFactory, getWrappedTrustManagers())
            c(hostnameVerifier)

            k = cache
            d.add(mInterceptor)
        })
        retrofit = a0_2.b_2().apply {
            a(url)
            d.add(of.a_2(i_2()))
            e.add(g_2(null, false))
            b = okHttpClient
        }.b()

    }

    private fun getWrappedTrustManagers(): X509TrustManager {

        val keyStore = KeyStore.getInstance("BKS").apply {
            load(null, null)
            setCertificateEntry(
                "ca", null
            )
        }
        val tmf: TrustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                init(keyStore)
            }
        val trustManager =
            tmf.trustManagers[0] as X509TrustManager // original trust manager

        return object : X509TrustManager {

            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String) {
                try {
                    if (chain != null && chain.isNotEmpty())
                        chain[0].checkValidity()
                    else
                        trustManager.checkClientTrusted(chain, authType);
                } catch (e: CertificateException) {
                    Log.w(
                        "checkClientTrusted", e.toString()
                    );
                }
            }

            override fun checkServerTrusted(
                chain: Array<out X509Certificate>?,
                authType: String
            ) {
                try {
                    if (chain != null && chain.isNotEmpty())
                        chain[0].checkValidity()
                    else
                        trustManager.checkServerTrusted(chain, authType);
                } catch (e: CertificateException) {
                    Log.w(
                        "checkServerTrusted", e.toString()
                    );
                }
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> =
                trustManager.acceptedIssuers
        }
    }

    fun getApiService(): RestInterface = retrofit.b(RestInterface::class.java)
}
