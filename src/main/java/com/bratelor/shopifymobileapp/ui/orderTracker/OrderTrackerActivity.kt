/*
 * Takes an order status URL from the launching intent and loads it in a JavaScript-enabled web
 * view, with a progress bar shown until the page finishes. getIntentData picks the source: a
 * passed OrderDetail, a lookup through OrderTrackerViewModel, or the passed URL. A passed detail
 * and the view model's reply both go through onOrderDetail and then showStatusPage. A missing or
 * invalid URL, or a lookup error without text, shows the tracker's error Snackbar, and Back steps
 * through the web view's history before leaving the screen.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityOrderTrackingBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows where an order stands: its status page, in a web view. The order comes as "orderDetail"
 * (already looked up by the order status tracker), as "orderId" (looked up here when the tracker
 * app is enabled) or as the order's own status URL "orderTrackUrl" (from the order screen).
 */
class OrderTrackerActivity : BaseActivity() {

    private lateinit var binding: ActivityOrderTrackingBinding
    private val orderTrackerViewModel: OrderTrackerViewModel by viewModel()
    /**
     * An empty id means none was passed, which rules out the lookup.
     */
    private var orderId = ""
    private var orderTrackUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_tracking)
        setToolbar()
        initWebView()
        listenToViewModel()
        // This runs last, so the web view client and the observers already exist before a page
        // load or lookup can start.
        getIntentData()
    }

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
        binding.imageViewToolbar.beGone()
        binding.textViewToolBarTitle.text = "Track Order"
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webViewOrderTrack.settings.javaScriptEnabled = true
        binding.webViewOrderTrack.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The bar shown by showStatusPage or by the lookup is hidden only here or on an
                // error path.
                binding.progressBar.root.beGone()
            }
        }
    }

    private fun listenToViewModel() {
        orderTrackerViewModel.orderDetail.observe(this) { onOrderDetail(it) }
        orderTrackerViewModel.errorResponse.observe(this) { error ->
            binding.progressBar.root.beGone()
            val message = error.localizedMessage
            // Without error text, the generic tracker message is shown instead.
            if (!message.isNullOrEmpty()) showMessage(message) else showTrackingError()
        }
    }

    private fun getIntentData() {
        orderId = intent.getStringExtra("orderId") ?: ""
        orderTrackUrl = intent.getStringExtra("orderTrackUrl")
        // The cast is to a nullable type, so a missing extra gives null instead of throwing.
        val detail = intent.getSerializableExtra("orderDetail") as OrderDetail?
        val ostKey = BaseApplication.integration?.ordersAndShipping?.ost?.key
        // A passed detail comes first. Next comes a lookup, when the tracker is enabled and both
        // the id and the key exist. Otherwise the passed URL is used.
        when {
            detail != null -> onOrderDetail(detail)
            AppFeatures.isOSTEnabled() && orderId.isNotEmpty() && ostKey != null -> {
                binding.progressBar.root.beVisible()
                orderTrackerViewModel.getOrderDetails(
                    RestClient(this, resources.getString(R.string.ORDER_URL)).apiService, ostKey, orderId
                )
            }
            else -> showStatusPage(orderTrackUrl)
        }
    }

    /** The tracker's answer: its order's status page, else the one the order screen passed. */
    private fun onOrderDetail(detail: OrderDetail) {
        binding.progressBar.root.beGone()
        // For example, a detail without a status URL falls back to orderTrackUrl, and if that is
        // null too, the error is shown.
        showStatusPage(detail.order?.orderStatusUrl ?: orderTrackUrl)
    }

    private fun showStatusPage(url: String?) {
        // The URL must be non-null and pass Utils.isValidUrl before it is loaded.
        if (url != null && Utils.isValidUrl(url)) {
            binding.progressBar.root.beVisible()
            binding.webViewOrderTrack.loadUrl(url)
        } else {
            showTrackingError()
        }
    }

    /** The tracker's error text (HTML), or a plain default. */
    private fun showTrackingError() {
        binding.progressBar.root.beGone()
        // The message may contain HTML, so it is parsed before it is shown.
        val message = BaseApplication.orderUi?.errorMessage ?: "Requested order could not be tracked"
        // The fromHtml form that takes flags exists only from Android N, so older versions use the
        // single-argument form.
        Snackbar.make(
            binding.mainLayout,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
            else Html.fromHtml(message),
            Snackbar.LENGTH_LONG
        ).show()
    }

    private fun showMessage(message: String) {
        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onBackPressed() {
        // Back first steps back through the pages visited in the web view and closes the screen
        // only when there is no history left.
        if (binding.webViewOrderTrack.canGoBack()) binding.webViewOrderTrack.goBack() else super.onBackPressed()
    }
}
