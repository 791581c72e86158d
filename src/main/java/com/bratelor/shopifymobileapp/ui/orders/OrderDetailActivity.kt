/*
 * Shows one order's details. It reads an order passed in the launching intent and fills the date,
 * address, price and line-item views from it at once. It then asks the view model for fresh order
 * detail from the shop's REST API, and when that response arrives it overwrites the tax, discount,
 * subtotal and status badges. The cancel button asks the view model to cancel, and a cancel
 * response triggers a new detail request. The order-track menu item stays hidden until a detail
 * response carries a non-empty status URL, which is then handed to the tracker screen together
 * with the order and its id.
 */
package com.bratelor.shopifymobileapp.ui.orders

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

import com.bratelor.shopifymobileapp.commons.utils.ActionBarColors

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import app.cart.ui.SnackbarHelper
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityOrderDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.CancelOrderResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ItemEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.Order
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetailModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersEdge
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

class OrderDetailActivity : BaseActivity() {
    /**
     * Set only from a non-empty orderStatusUrl in a detail response; otherwise it stays null and
     * is passed to the tracker screen as null.
     */
    private var orderTrackUrl: String? = null
    /**
     * Built in initComponent for the GraphQL base URL, while the calls in this class each build
     * their own client for the shop base URL.
     */
    private lateinit var service: RestInterface
    private lateinit var binding: ActivityOrderDetailBinding
    private var mAdapter: OrderItemAdapter?=null
    /**
     * The order from the intent's "order" extra; the id, date, addresses, prices and line items
     * shown here all start from it.
     */
    private var orderDetails: OrdersEdge?=null
    private val mLoader by inject<ProgressUtil> { parametersOf(this) }
    private val mViewModel : OrderDetailViewModel by viewModel()
    private var orderTrackMenu : MenuItem? = null
    /**
     * Stays empty until getIntentData derives the numeric id; both the detail request and the
     * tracker screen use this value.
     */
    private var orderId = ""

    /**
     * Captured once when the activity is constructed, so the button colours reflect the shared
     * value at that moment.
     */
    private var mAppButton: AppButton? = BaseApplication.appButton

    private var mLanguage: AppLanguage? = BaseApplication.language

    /**
     * The adapter holds this same list, so appending to it and notifying the adapter is enough to
     * show new rows.
     */
    private var items: ArrayList<ItemEdge> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initComponent()
        setToolbar()
        setUpOrderItemsAdapter()
        initViews()
        // Runs after the adapter and views exist because it fills them and may start the API call;
        // the observers are attached afterwards, and LiveData still delivers its latest value once
        // observation begins.
        getIntentData()
        listenToViewModel()
    }


    @SuppressLint("SetTextI18n")
    private fun setUpPaidFulfillmentData(order: Order) {
        beVisible(binding.tvFulfilled)
        beVisible(binding.tvPaid)

        // The fulfillment badge turns grey and shows the status when one exists; otherwise it
        // turns yellow and shows a fixed label.
        if (order.fulfillmentStatus!=null){
            val mydrawable = (binding.tvFulfilled.background as GradientDrawable?)
            mydrawable?.setColor(Color.parseColor("#dadfe4"))
            binding.tvFulfilled.text = order.fulfillmentStatus
        }else{
            val mydrawable = (binding.tvFulfilled.background as GradientDrawable?)
            mydrawable?.setColor(Color.parseColor("#ffe787"))
            binding.tvFulfilled.text = "Unfullfilled"
        }

        // Only the exact value "paid" gets the grey badge; any other status, such as "pending",
        // gets orange.
        if (order.financialStatus!=null){
            if (order.financialStatus =="paid"){
                val mydrawable = (binding.tvPaid.background as GradientDrawable?)
                mydrawable?.setColor(Color.parseColor("#dadfe4"))
            }else {
                val mydrawable = (binding.tvPaid.background as GradientDrawable?)
                mydrawable?.setColor(Color.parseColor("#ffbe85"))
            }
            val name = order.financialStatus
            // Only the first letter is title-cased with the default locale, so "paid" becomes
            // "Paid".
            binding.tvPaid.text = name!!.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }else{
            // Without a financial status, the paid badge is hidden rather than labelled.
            beGone(binding.tvPaid)
        }

        order.totalTax?.let{
            binding.tvTax.text = BaseApplication.getFormattedPrice(it)
        }

        order.totalDiscounts?.let{
            // The discount is prefixed with a minus sign, so a formatted amount X shows as "-X".
            binding.tvAppliedCoupon.text = "-"+BaseApplication.getFormattedPrice(it)
        }

        // This replaces the subtotal that setUpProductDetails took from the intent order with the
        // response's line-items total.
        order.totalLineItemsPrice?.let {
            binding.tvCartTotal.text = BaseApplication.getFormattedPrice(it)
        }
    }

    private fun callOrderDetailApi() {
        if (Utils.checkConnection(this@OrderDetailActivity)) {
            val service = RestClient(this@OrderDetailActivity, BaseApplication.SHOP_BASE_URL!!).apiService
            // The base URL, token and API version are force-unwrapped, so a missing value throws
            // before any request is sent.
            mViewModel.getOrderDetail(service,  BaseApplication.getCredential()?.shopifyToken!!,orderId,BaseApplication.API_VERSION!!)

        }else{
            // When offline, the loader is hidden and the no-internet text is shown, but only if it
            // is non-empty.
            mLoader.hide()
            mLanguage?.noInternetConnection?.let {
                if (it.isNotEmpty()) {
                    SnackbarHelper.showSnackbar(binding.root, it, Snackbar.LENGTH_LONG, "make(this, message, length)")
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getIntentData() {
        if (intent.extras != null){
            // Whenever any extras are present, an "order" extra is required; if it is missing, the
            // non-null cast throws.
            orderDetails = intent.getSerializableExtra("order") as OrdersEdge
            // For example, an order number of 1001 gives the title "Order no: #1001".
            binding.textViewToolBarTitle.text ="Order no: #"+ (orderDetails?.node?.orderNumber.toString())
            // Order id is the last path segment of the decoded id, without its query part
            orderId = orderDetails?.node?.id?.decode()!!.split("?")[0].split("/").last()
            // The request starts before the local views are filled; its response later overwrites
            // some of the same fields.
            callOrderDetailApi()
            setUpProductDetails()
        }
    }


    private fun initComponent() {
        service = RestClient(this@OrderDetailActivity, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
    }
    private fun initViews() {
        // The same colour is passed as both arguments to each helper.
        ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, binding.btnCancel)
        ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, binding.btnCancel)
        binding.btnCancel.setOnClickListener { onCancelButtonClicked(it) }
    }

    private fun onCancelButtonClicked(view: View) {
        if (Utils.checkConnection(this@OrderDetailActivity)) {
            // This loader is hidden by the error handler or, after a cancel response, by the
            // detail response that follows.
            mLoader.show()
            val service = RestClient(this@OrderDetailActivity, BaseApplication.SHOP_BASE_URL!!).apiService
            val  bearerToken = BaseApplication.getCredential()?.shopifyToken!!
            // The id is derived from the intent order in the same way as in getIntentData.
            val orderId = orderDetails?.node?.id?.decode()!!.split("?")[0].split("/").last()
            mViewModel.cancelAnOrder(service,bearerToken,orderId,BaseApplication.API_VERSION!!)
        }else{
            mLanguage?.noInternetConnection?.let {
                if (it.isNotEmpty()) {
                    SnackbarHelper.showSnackbar(binding.root, it, Snackbar.LENGTH_LONG, "make(this, message, length)")
                }
            }
        }
    }

    private fun listenToViewModel() {
        // The three observers are tied to this activity's lifecycle and route each LiveData to its
        // handler.
        mViewModel.cancelOrderResponse.observe(this@OrderDetailActivity) { onCancelOrderResponse(it) }
        mViewModel.errorResponse.observe(this@OrderDetailActivity) { onErrorResponse(it) }
        mViewModel.orderDetailResponse.observe(this@OrderDetailActivity) { onOrderDetailResponse(it) }
    }

    private fun onErrorResponse(error: Throwable) {
        // An error from either the detail call or the cancel call hides the loader; its message is
        // shown only if non-empty.
        mLoader.hide()
        error.message?.let {
            if (it.isNotEmpty()) {
                SnackbarHelper.showSnackbar(
                    binding.constraintLayout,
                    it,
                    Snackbar.LENGTH_LONG,
                    "make(this, message, length)"
                )
            }
        }
    }

    private fun onOrderDetailResponse(orderDetailResponse: OrderDetailModel) {
        mLoader.hide()
        // A response without an order leaves the views as the intent filled them, though the
        // loader is still hidden.
        if (orderDetailResponse.order!=null){

            // The menu item is shown only for a non-empty URL; an empty string or null hides it.
            orderDetailResponse.order?.orderStatusUrl?.let {
                if (it != ""){
                    orderTrackUrl = orderDetailResponse.order?.orderStatusUrl
                    orderTrackMenu?.isVisible = true
                }else{
                    orderTrackMenu?.isVisible = false
                }
            } ?: run {
                orderTrackMenu?.isVisible = false
            }
            setUpPaidFulfillmentData(orderDetailResponse.order!!)
        }
    }

    private fun onCancelOrderResponse(cancelOrderResponse: CancelOrderResponse?) {
        // A null response or a null notice falls back to the fixed success text; an empty notice
        // shows no snackbar at all.
        val message = cancelOrderResponse?.notice ?: "Your order has been successfully cancelled"
        if (message.isNotEmpty()){
            SnackbarHelper.showSnackbar(binding.root, message, Snackbar.LENGTH_LONG, "make(this, message, length)")
        }
        // After the cancel, the order detail is fetched again so the status badges show the
        // order's new state.
        val orderId = orderDetails?.node?.id?.decode()!!.split("?")[0].split("/").last()
       this.orderId = orderId
        callOrderDetailApi()
    }

    private fun onOrderTrackMenuClicked(view: View) {
        // Taps on the item's custom action view do not reach onOptionsItemSelected on their own,
        // so they are forwarded here.
        orderTrackMenu?.let {  onOptionsItemSelected(it) }
    }

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The up arrow is off; back navigation goes through the left image set up below.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        val bgColor = Color.WHITE

        supportActionBar?.let {
            ActionBarColors.setBackground(bgColor, it)
        }

        // This flag lets the window draw the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        beVisible(binding.imageLeftMenu)
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onToolbarBackClicked(it) }
        beVisible(binding.textViewToolBarTitle)
        beGone(binding.imageViewToolbar)
    }

    private fun onToolbarBackClicked(view: View) {
        onBackPressed()
    }

    private fun setUpOrderItemsAdapter() {
        // The adapter receives the items list by reference, so later additions to that list reach
        // it.
        mAdapter = OrderItemAdapter(this@OrderDetailActivity, items)
        binding.listOrderItem.layoutManager = LinearLayoutManager(this)
        binding.listOrderItem.adapter = mAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun setUpProductDetails() {
            // The patterns passed here expect the input as "yyyy-MM-dd'T'HH:mm:ss" and produce
            // text like "MMMM dd, yyyy 'at' hh:mm a".
            val date = orderDetails?.node?.processedAt
            date?.let {
                val correctDate = Utils.getDateGivenFormatToRequireFormat(it,"yyyy-MM-dd'T'HH:mm:ss","MMMM dd, yyyy 'at' hh:mm a")
                binding.tvOrderDate.text = "Ordered on $correctDate"
            }

            // Both name and address come from the shipping address and are copied into the billing
            // views as well.
            orderDetails?.node?.shippingAddress?.let{

                it.name?.let {
                    binding.tvShippingName.text = it
                    binding.tvBillingName.text = it
                }

              // Each present part is followed by ", " and the phone is appended last without a
              // separator, so parts A and B plus phone P give "A, B, P"; when the phone is null,
              // the text ends with ", ".
              val fullAddressBuilder = StringBuilder()
                it.address1?.let { fullAddressBuilder.append("$it, ") }
                it.address2?.let { fullAddressBuilder.append("$it, ") }
                it.city?.let { fullAddressBuilder.append("$it, ") }
                it.zip?.let { fullAddressBuilder.append("$it, ") }
                it.province?.let { fullAddressBuilder.append("$it, ") }
                it.country?.let { fullAddressBuilder.append("$it, ") }
                it.phone?.let { fullAddressBuilder.append(it) }

                binding.tvBillingAddress.text = fullAddressBuilder
                binding.tvShippingAddress.text = fullAddressBuilder
            }

        orderDetails?.node?.let{
            // These prices come from the intent order; the subtotal is later replaced when the
            // detail response arrives.
            it.subtotalPrice?.let { binding.tvCartTotal.text = BaseApplication.getFormattedPrice(it) }
            it.totalPrice?.let { binding.tvTotalPaid.text = BaseApplication.getFormattedPrice(it) }
            it.totalShippingPriceV2?.amount?.let { binding.tvShipping.text = BaseApplication.getFormattedPrice(it) }

        }

        orderDetails?.node?.lineItems?.edges?.let {
            // Line items are appended, not replaced, so each call adds the intent order's items
            // once more.
            items.addAll(it)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_track,menu)
        orderTrackMenu = menu.findItem(R.id.order_track)
        // The item starts hidden; a detail response with a status URL shows it.
        orderTrackMenu?.isVisible=false
        val drawable = orderTrackMenu?.icon
        if (drawable != null) {
            // mutate keeps the tint from spreading to other users of the same drawable.
            drawable.mutate()
            // BlendModeColorFilter needs API 29; older versions use the PorterDuff overload
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.colorFilter = BlendModeColorFilter(ContextCompat.getColor(this, R.color.colorBlack), BlendMode.SRC_ATOP)
            } else {
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)
            }
        }
        (orderTrackMenu?.actionView as CoordinatorLayout).findViewById<RelativeLayout>(R.id.relativeLayoutMenu).setOnClickListener { onOrderTrackMenuClicked(it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.order_track)
            // The tracker screen follows the order by the status tracker app when that is enabled,
            // else it shows the order's status URL. It is given the order, status URL and
            // orderId extras.
            startActivity(Intent(this@OrderDetailActivity, OrderTrackerActivity::class.java)
                .putExtra("order", orderDetails)
                .putExtra("orderTrackUrl", orderTrackUrl).putExtra("orderId",orderId))
        // The superclass is still called for every item, including after the tracker screen has
        // been started.
        return super.onOptionsItemSelected(item)
    }
}
