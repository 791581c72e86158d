/*
 * Builds a Retrofit instance for the given base url that converts bodies with Gson and returns
 * RxJava 2 types, all over one OkHttp client. The init block assigns every field before the client
 * builder reads them: an SSL context and socket factory, a TLS 1.2 connection spec, a hostname
 * verifier, an authentication network interceptor and a 10 MiB cache in the app cache folder.
 * getWrappedTrustManagers supplies the trust manager paired with the socket factory. getApiService
 * hands out RestInterface implementations over the shared client.
 */
package com.bratelor.shopifymobileapp.repository.service


import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.google.gson.Gson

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

import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class MailChimpRestClient(context: Context, url: String) {


    private val retrofit: Retrofit
    private val okHttpClient: OkHttpClient
    private val mInterceptor: AuthenticationInterceptor
    private val hostnameVerifier: HostnameVerifier
    private val spec: ConnectionSpec
    private val sslSocketFactory: SSLSocketFactory
    private val interceptor: HttpLoggingInterceptor
    private val trustAllCerts: Array<TrustManager>
    private val sslContext: SSLContext
    private val cacheSize = 10 * 1024 * 1024 // 10 MiB
    private val cache = Cache(context.cacheDir, cacheSize.toLong())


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
        interceptor = HttpLoggingInterceptor()
        // Null key and trust managers make the context fall back to the default managers of the
        // installed providers.
        sslContext.init(null, null, SecureRandom())
        sslSocketFactory = sslContext.socketFactory
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        // Starts from MODERN_TLS and narrows it to TLS 1.2 and the listed cipher suites; OkHttp
        // uses only those suites the device also supports.
        spec =
            ConnectionSpec.MODERN_TLS
                .let { ConnectionSpec.Builder(it) }
                .apply {
                    tlsVersions(TlsVersion.TLS_1_2)
                    cipherSuites(
                        CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
                        CipherSuite.TLS_AES_256_GCM_SHA384,
                        CipherSuite.TLS_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256
                    )
                }
                .build()

        // Delegates every check to the platform default verifier, so host names are matched the
        // same way HttpsURLConnection matches them.
        hostnameVerifier = HostnameVerifier { hostname, session ->
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }

        // Gets its header text once, here. As a network interceptor it runs only for requests that
        // reach the network, not for responses served from the cache.
        mInterceptor = AuthenticationInterceptor("apikey YOUR_MAILCHIMP_API_KEY")

        okHttpClient = OkHttpClient.Builder().apply {
            // OkHttp tries these specs in order and moves to a later one when a handshake with an
            // earlier one fails.
            connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.MODERN_TLS, spec))
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
            sslSocketFactory(sslSocketFactory, getWrappedTrustManagers())
            hostnameVerifier(hostnameVerifier)

            // The cache sits directly in context.cacheDir, the same folder the storefront client
            // uses for its OkHttp cache.
            cache(cache)
            addNetworkInterceptor(mInterceptor)
        }.build()
        retrofit = Retrofit.Builder().apply {
            baseUrl(url)
            addConverterFactory(GsonConverterFactory.create(Gson()))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            client(okHttpClient)
        }.build()

    }

    private fun getWrappedTrustManagers(): X509TrustManager {

        val keyStore = KeyStore.getInstance("BKS").apply {
            load(null, null)
            setCertificateEntry(
                "ca", null
            )
        }
        // A factory for the default algorithm, initialised with the keystore built above. Its
        // first trust manager serves as the delegate for empty or null chains and for the list of
        // accepted issuers.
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

    /**
     * Each call makes a new proxy, but all proxies share the one retrofit and OkHttp client, so
     * the cache and interceptors are common to them.
     */
    fun getApiService(): RestInterface = retrofit.create(RestInterface::class.java)
}
