/*
 * Shows the customer's order history as a paged list loaded through a GraphQL request. onCreate
 * wires the views, then a connectivity receiver starts the first fetch, but only while no orders
 * are loaded. getOrderList posts the query through OrderViewModel. The ordersResponse observer
 * feeds setOrdersToList or shows the empty placeholder, and the errorResponse observer shows a
 * snackbar. Reaching the list end makes the adapter call onLoadMore, which isLoadedAllItems and
 * isLoadingMore gate so only one page request runs at a time; the cursor field is null on the
 * first load and set afterwards, which decides between replacing and appending.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getAccessToken
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityMyOrdersBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersEdge
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class MyOrdersActivity : BaseActivity() {

    private lateinit var service: RestInterface

    private val mViewModel: OrderViewModel by viewModel()
    private val preference: SharedPreferences by inject()
    /**
     * Holds every loaded order edge; setOrdersToList clears or extends it in place and never
     * reassigns it.
     */
    private var ordersList = ArrayList<OrdersEdge>()
    /**
     * Stays true while more pages may exist and flips to false once a response reports no next
     * page; nothing sets it back to true.
     */
    private var isLoadedAllItems = true
    private var isLoadingMore = false
    /**
     * Null until the first load-more, so it tells a first-page response from a later page.
     */
    private var cursor: String? = null
    /**
     * Read once when the activity is constructed, so later changes to BaseApplication.language are
     * not picked up here.
     */
    private var mLanguage: AppLanguage? = BaseApplication.language

    private lateinit var binding: ActivityMyOrdersBinding
    private lateinit var adapter: MyOrdersAdapter

    /**
     * The steps run in an order the code needs: service and the lateinit adapter must exist before
     * launchOrdersListAPI can fetch and before setOrdersToList touches the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponent()
        setToolbar()
        initViews()
        listenToViewModel()
        setOrderAdapter()
        launchOrdersListAPI()
    }

    // to init Api components
    private fun initComponent() {
        // Requires BaseApplication.GRAPH_QL_BASE_URL to be set; the !! throws otherwise.
        service = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
    }

    private fun listenToViewModel() {
        mViewModel.ordersResponse.observe(this, Observer { response ->
            binding.progressBar.beGone()
            isLoadingMore = false

            response?.let {
                // A page without pageInfo leaves the flag unchanged; only an explicit hasNextPage
                // of false stops further paging.
                if (response.data?.customer?.orders?.pageInfo != null
                    && !(response.data?.customer?.orders?.pageInfo?.isHasNextPage)!!
                ) {
                    isLoadedAllItems = false
                }

                if (response.data?.customer?.orders?.edges.isNullOrEmpty().not()) {
                    response.data?.customer?.orders?.edges?.let { setOrdersToList(it) }
                } else {
                    // An empty later page only hides the footer loader and leaves the loaded
                    // orders as they are.
                    if (cursor != null) binding.layoutLoader.beGone()
                }
            }

            // The placeholder appears only when nothing is loaded, which includes a null response
            // on the first load.
            if (ordersList.isNotEmpty()){
                return@Observer
            }

            setPlaceHolder()
        })
        mViewModel.errorResponse.observe(this, Observer { message ->
            binding.progressBar.beGone()
            isLoadingMore = false

            val messageText = message.localizedMessage
            if (messageText.isNullOrEmpty().not()) {
                Snackbar.make(binding.root, messageText!!, Snackbar.LENGTH_LONG).show()
            }
        })
    }

    private fun onLoadMore() {
        // Reads the last element, so it requires at least one loaded order.
        loadMoreProducts(ordersList[ordersList.size - 1].cursor)
    }

    private fun setPlaceHolder() {
        binding.listOrders.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun loadMoreProducts(cursor: String) {
        // Once the last page has been reported, further scroll callbacks do nothing.
        // The same holds while a page request is still pending.
        if (!isLoadedAllItems || isLoadingMore) return
        // Set before the request so that a second scroll callback arriving before the response is
        // ignored; both observers clear it.
        isLoadingMore = true
        // For example, after a first page of 10 orders this holds the tenth edge's cursor, so the
        // next response is appended rather than replacing the list.
        this.cursor = cursor
        getOrderList(false)
    }

    private fun initViews() {
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        Glide.with(this).load(R.drawable.ic_box).into(binding.layoutPlaceHolder.ivPlaceholderImage)
        mLanguage?.noOrderFoundMessage?.let {
            binding.layoutPlaceHolder.tvPlaceholderMessage.text = it
        }
    }

    private fun setOrderAdapter() {
        adapter = MyOrdersAdapter(
            this, ordersList, ::onLoadMore,
            {
                // The clicked order edge travels to OrderDetailActivity under the "order" extra.
                val intent = Intent(this, OrderDetailActivity::class.java)
                    .putExtra("order", it)
                Utils.startNewActivity(this, intent)
            }
        )
        binding.listOrders.layoutManager = LinearLayoutManager(this)
        binding.listOrders.adapter = adapter
    }

    private fun setOrdersToList(ordersList: ArrayList<OrdersEdge>?) {
        // The parameter shadows the field, so this.ordersList is the shared list. A null cursor
        // means a first load, which hides the full-screen progress and replaces the contents.
        if (cursor != null)
            binding.layoutLoader.beGone()
        else {
            binding.progressBar.beGone()
            this.ordersList.clear()
        }
        ordersList?.let {
            this.ordersList.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun callNoInternetView() {
        (binding.layoutNoInternet.mainLayout.findViewById<View>(R.id.tv_message) as TextView).text =
            mLanguage?.noInternetConnection ?: "Slow or no Internet connection.\n" +
                    "Please check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    private fun launchOrdersListAPI() {
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this,
            object : ConnectionChangeReceiver() {

                override fun onConnectionChanged(isOnline: Boolean?) {
                    when {
                        // Acts only while the list is empty, so connectivity changes after orders
                        // have loaded change nothing on screen.
                        isOnline!! && ordersList.size == 0 -> {
                            binding.layoutNoInternet.mainLayout.beGone()
                            binding.layoutPlaceHolder.mainLayout.beGone()
                            getOrderList(true)
                        }

                        !isOnline && ordersList.size == 0 -> callNoInternetView()
                    }
                }
            })
    }

    private fun getOrderList(isInitial: Boolean) {
        (if (isInitial) binding.progressBar else binding.layoutLoader).beVisible()
        // The query is built from the saved access token and the current list; the cursor field is
        // not passed here.
        val query = GraphQLQuery.orderHistoryQuery(preference.getAccessToken(), ordersList)
        val queryRequest: RequestBody = query.toString()
            .toRequestBody("application/graphql".toMediaTypeOrNull())
        mViewModel.getOrderList(
            service, BaseApplication.credential?.storefrontAccessToken!!, queryRequest
        )
    }

    /**
     * Suppressed because the title falls back to a hard-coded string.
     */
    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        //to let the window draw the system bar backgrounds
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)

        //click listeners
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }

        //set toolbar values
        binding.textViewToolBarTitle.beVisible()
        binding.imageViewToolbar.beGone()

        mLanguage?.ordersHeading?.let {
            binding.textViewToolBarTitle.text = it
        } ?: run {
            binding.textViewToolBarTitle.text = "My Orders"
        }
    }
}
