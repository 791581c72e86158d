/*
 * Inflates its layout off the main thread, so binding exists only after onLayoutInflated has run;
 * the error observer checks for this before showing a message. A button tap strips a trailing
 * .myshopify.com, sets the store up in BaseApplication and asks SplashViewModel for the app token,
 * reading BaseApplication.DEV_URL right after setUpStoreUrl. The token reply goes to
 * onStringValue. A non-empty token is kept as a Bearer value in BaseApplication.appEmblem, the
 * shop URL is saved, and the splash screen replaces this one.
 */
package com.bratelor.shopifymobileapp.ui.storeUrl

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.setShopURL
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityStoreUrlBinding
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity
import com.bratelor.shopifymobileapp.ui.splash.SplashViewModel
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks for the store to open: its name (NAME or NAME.myshopify.com) gets the app token from the app-builder backend,
 * as the splash screen gets it; with a token the store's address and the token are kept and the splash screen loads
 * the store's configuration.
 */
class StoreUrlActivity : AppCompatActivity() {
    private lateinit var binding: ActivityStoreUrlBinding
    private val mViewModel: SplashViewModel by viewModel()
    private val preferences: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AsyncLayoutInflater inflates on a background thread and delivers the view on the main
        // thread, so setContentView and the binding happen in onLayoutInflated, not here.
        AsyncLayoutInflater(this).inflate(R.layout.activity_store_url, null) { view, resId, parent ->
            onLayoutInflated(this, view, resId, parent)
        }
        mViewModel.tokenResponse.observe(this) { onStringValue(this, it) }
        // A null or empty error message falls back to a generic text.
        mViewModel.errorResponse.observe(this) { e ->
            if (::binding.isInitialized) Snackbar.make(binding.root, e?.message.orEmpty().ifEmpty { "Internal server error" }, Snackbar.LENGTH_LONG).show()
        }
    }

    companion object {
        @JvmStatic
        fun onLayoutInflated(activity: StoreUrlActivity, view: View, resId: Int, parent: ViewGroup?) {
            activity.setContentView(view)
            activity.binding = ActivityStoreUrlBinding.bind(view)
            activity.binding.btnStoreUrl.setOnClickListener { onStoreUrlClick(activity, it) }
        }

        @JvmStatic
        fun onStoreUrlClick(activity: StoreUrlActivity, view: View) {
            // Only a trailing suffix is removed, after trimming spaces: " mystore.myshopify.com "
            // and "mystore" both give "mystore".
            val name = activity.binding.etStoreUrl.text.toString().trim().removeSuffix(".myshopify.com")
            if (name.isEmpty()) {
                activity.binding.etStoreUrl.error = activity.getString(R.string.store_url_error)
                return
            }
            BaseApplication.setUpStoreUrl(name)
            val restClient = RestClient(activity, activity.getString(R.string.BASE_URL))
            // The token request goes to the app's BASE_URL string resource, and the store is named
            // by the DEV_URL that setUpStoreUrl has just set.
            activity.mViewModel.collectAppToken(restClient.apiService, BaseApplication.DEV_URL!!)
        }

        @JvmStatic
        fun onStringValue(activity: StoreUrlActivity, token: String?) {
            if (token.isNullOrEmpty()) {
                Snackbar.make(activity.binding.root, "Internal server error", Snackbar.LENGTH_LONG).show()
                return
            }
            // The shop URL is saved only once a token exists, so a failed lookup leaves the stored
            // shop URL as it was.
            activity.preferences.setShopURL(BaseApplication.DEV_URL!!)
            BaseApplication.appEmblem = "Bearer $token"
            activity.startActivity(Intent(activity, SplashActivity::class.java))
            // finish takes this screen off the back stack, so pressing back from the splash screen
            // does not return here.
            activity.finish()
        }
    }
}
