package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterValue
import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import java.util.ArrayList
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * This Activity is responsible for displaying filtered list of products.
 * RecyclerView is the container use for displaying the list of products.
 */
class BoostProductListActivity : BaseActivity() {
    private var eventType = "collection"

    private lateinit var binding: ActivityProductListBinding
    private val mViewModel by viewModel<ProductListViewModel>()
    private val wViewModel by viewModel<WishListViewModel>()

    private val wishListLanguage =
        BaseApplication.advancedWishListStoreSettings?.language

    private val loader by inject<ShimmerPlaceHolder> {
        parametersOf(this)
    }

    private var cartMenu: MenuItem? = null
    private var searchMenu: MenuItem? = null
    private var mIntegration: AppIntegration? = null
    private var mHeader: AppHeader? = null
    private var mAppButton: AppButton? = null
    private var mLanguage: AppLanguage? = null
    private var wishlistSetting = BaseApplication.advancedWishListStoreSettings

    //Collection
    private var productHandle: String? = null
    private var productId: String? = null

    private var page = 1

    //Products
    private var cursor: String? = null
    private var wishListPos: Int = -1
    private var sortKey: String = "best-selling"
    private var queryParam: String = ""
    private var productCollectionSortKeys: qb.h_2.s1_2 = qb.h_2.s1_2.BEST_SELLING
    private var wishListProductIds = ArrayList<String>()
    private var productsEdgeList = ArrayList<SearchProducts>()
    private var variantOptionsList = ArrayList<OptionsWithValues>()
    private var wishLists = ArrayList<AdvancedWishListModel>()
    private var wishListsStatus = ArrayList<AdvancedWishListProductModel>()
    private var productsFilters = ArrayList<FilterOption>()
    private var isLoadedAllItems = true
    private var filterValues = ArrayList<FilterValue>()
    private var filterSelected: Int = 0

    private val database by inject<CartContract>()
    private val preference by inject<SharedPrefUtils>()


    /**
     * Shows the no-internet message and hides the loading views.
     */
    private fun callNoInternetView() {
        binding.layoutNoInternet.tvMessage.text = mLanguage?.noInternetConnection
            ?: "Slow or no Internet connection.\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }


    /**
     * Appends the page to the products already held, so repeated loads build up one list until
     * applyFilter clears it. Ratings are then requested for every product held, not only the new
     * page.
     */
    private fun setProductsToList(list: ArrayList<SearchProducts>) {
        binding.rvProductList.beVisible()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutLoader.beGone()
        binding.progressBar.beGone()
        productsEdgeList.addAll(list)
        getProductStatusForWishLists()
        runOnUiThread {
            binding.rvProductList.adapter?.notifyDataSetChanged()
        }
        // Built from the full list, so each later page sends the earlier ids again, e.g. a second
        // page of 20 sends 40 ids.
        val productIds = JSONArray()
        productsEdgeList.forEach {
            productIds.put(JSONObject().apply {
                put("productId", it.id)
            })
        }
        val params = JSONObject()

        params.put("productIds", productIds)
        // Both review settings must be present here; if either is null, this throws before the
        // request is made.
        params.put("apiKey", mIntegration?.productReview?.stampedIo?.apiKeyPublic!!)
        params.put("storeUrl", mIntegration?.productReview?.stampedIo?.storeHash!!)
        mViewModel.stampedAllRateReview(RestClient(this, "https://stamped.io/api/").apiService, params.toString().toRequestBody())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)

        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)

        mHeader?.search?.let {
            searchMenu?.isVisible = it
        }

        mHeader?.cart?.let {
            cartMenu?.isVisible = it
        }

        val searchMenuIcon = searchMenu?.icon
        // Mutating first keeps the tint on this icon instead of every icon sharing the same
        // drawable state.
        searchMenuIcon?.mutate()

        // BlendModeColorFilter exists only from API 29 (Q); older versions use the PorterDuff
        // overload with the same SRC_ATOP mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            searchMenuIcon?.colorFilter = BlendModeColorFilter(ContextCompat.getColor(this, R.color.colorBlack), BlendMode.SRC_ATOP)
        else searchMenuIcon?.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), android.graphics.PorterDuff.Mode.SRC_ATOP)

        // The search and cart items must use a CoordinatorLayout as their action view, or these
        // casts throw.
        val searchActionView = searchMenu?.actionView as CoordinatorLayout
        val relativeLayoutMenu = searchActionView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val menuIconView = searchActionView.findViewById<ImageView>(R.id.menu_search_icon)
        mHeader?.searchIcon?.src?.let { k0.b_2.f(this).b().I(it).H(menuIconView) }

        val cartActionView = cartMenu?.actionView as CoordinatorLayout
        val cartRelativeLayoutMenu = cartActionView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val cartTxtCounter = cartActionView.findViewById<View>(R.id.menu_badge) as TextView
        val cartMenuIconView = cartActionView.findViewById<ImageView>(R.id.menu_cart_icon)
        mHeader?.cartIcon?.src?.let { k0.b_2.f(this).b().I(it).H(cartMenuIconView) }
        // The colours must be strings Color.parseColor accepts, such as "#RRGGBB"; any other value
        // throws IllegalArgumentException.
        mAppButton?.let { button ->
            button.textColor?.let { cartTxtCounter.setTextColor(Color.parseColor(it)) }
            val cartDrawable = cartTxtCounter.background
            if (cartDrawable != null) {
                button.bgColor?.let {
                    cartDrawable.mutate()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        cartDrawable.colorFilter = BlendModeColorFilter(Color.parseColor(it), BlendMode.SRC_ATOP)
                    else cartDrawable.setColorFilter(Color.parseColor(it), android.graphics.PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        // The badge follows the cart quantity only while this activity's lifecycle is active.
        database.getQuantityCount().observe(this, {
            cartTxtCounter.text = it.toString()
        })

        relativeLayoutMenu.setOnClickListener {
            // Event types "collection", "filter" and "text" share this screen. Only for "text" is
            // the list hidden through the binding without showing the toolbar title.
            if (eventType != "text") {
                findViewById<LinearLayout>(R.id.layoutProductList).beGone()
                findViewById<TextView>(R.id.textViewToolBarTitle).beVisible()
            } else {
                binding.layoutProductList.beGone()
            }
        }

        cartRelativeLayoutMenu.setOnClickListener {
            cartClick(preference)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Hides the filter view, resets paging and the product list, applies the selected
     * collection filter and loads the products again.
     */
    private fun applyFilter() {
        binding.filterView.beGone()
        binding.filterView.elevation = 0f
        binding.toolbar.beVisible()
        binding.toolbar?.elevation = 8f
        // Paging restarts from the first page with no cursor, and the list is emptied so the next
        // append starts from nothing.
        isLoadedAllItems = true
        binding.progressBar.beVisible()
        cursor = null
        page = 1
        productsEdgeList.clear()
        // Stays "filter" unless a collection option is selected below.
        eventType = "filter"
        // If more than one collection option is selected, each one overwrites the handle, id and
        // title, so the last one wins.
        productsFilters.filter { it.filterType.equals("collection", true) }.forEach {
            it.data.filter { it.selected }.forEach {
                productHandle = it.handle
                productId = it.key
                binding.textViewToolBarTitle.text = it.label
                eventType = "collection"

                // Selecting a collection clears the selections of all other filter types
                productsFilters.filter { !it.filterType.equals("collection", true) }.forEach {
                    it.data.forEach {
                        it.selected = false
                    }
                }
                // Reloads the values for the open filter tab after the other selections were
                // cleared. filterSelected must be a valid index into productsFilters.
                filterValues = productsFilters[filterSelected].data
            }
        }

        getAllProducts(true)

    }
}
