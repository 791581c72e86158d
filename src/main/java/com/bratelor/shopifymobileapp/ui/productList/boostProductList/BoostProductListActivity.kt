package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.rxBus.Event
import com.bratelor.shopifymobileapp.commons.rxBus.EventBus
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.CategoryCollection
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterValue
import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionsWithValues
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchData
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostFilterAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostFilterValueAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostProductListAdapter
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostQuickViewOptionSearchAdapter
import com.shopify.buy3.Storefront
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList

class BoostProductListActivity : BaseActivity() {

    lateinit var binding: ActivityProductListBinding
    private val mViewModel by lazy { ViewModelProvider(this).get(ProductListViewModel::class.java) }
    private val loader by lazy { ProgressUtil(this) }

    private var productsEdgeList = ArrayList<SearchProducts>()

    private var productsFilters = ArrayList<FilterOption>()
    private var productHandle: String? = null
    private var mLanguage: AppLanguage? = null
    private var pageSettings: AppSectionData? = null
    lateinit var addToCartController: AddToCartController
    private var filterAdapter: BoostFilterAdapter? = null
    private var filterValueAdapter: BoostFilterValueAdapter? = null
    private var filterValues = ArrayList<FilterValue>()
    private var filterSelected = 0
    private var mIntegration: AppIntegration? = null

    private var collectionTitle: String? = null
    private var eventType: String? = null
    private var productId: String? = null

    private var productsAdapter: BoostProductListAdapter? = null
    private var variantsAdapter: BoostQuickViewOptionSearchAdapter? = null
    private var variantOptionsList = ArrayList<OptionsWithValues>()

    private var tvQuickViewPrice: TextView? = null
    private var tvQuickViewComparePrice: TextView? = null

    //Wish list status bottom sheet
    private var wishlistSetting: AdvancedWishListStoreSettings? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var wishListLanguage: AdvancedWishListStoreLanguageSettings
    private var wishLists = ArrayList<AdvancedWishListModel>()
    private var hasMultipleWishList: Boolean = false
    private var wishListPos: Int = 0
    private var bottomSheetAdapter: BottomSheetAdapter? = null
    private var wishListProductIds = ArrayList<String>()
    private var wishListsStatus = ArrayList<AdvancedWishListProductModel>()
    private var advancedWishListService: RestInterface? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var productCollectionSortKeys: Storefront.ProductCollectionSortKeys? = null
    private var cursor: String? = null

    //Menu
    private var searchMenu: MenuItem? = null

    private var bsButtonAddToCart: MaterialButton? = null
    private var bsButtonView: MaterialButton? = null

    private var selectWishListDialog: BottomSheetDialog? = null

    private var isSort: Boolean = false

    private var isGuestEnabled: Boolean = false
    private var mAppButton: AppButton? = null


    private var queryParam: String? = null

    /**
     * This default is sent as the sort parameter until a sort option replaces it.
     */
    private var sortKey = "manual"


    private var serachData: SearchData? = null


    private var adminService: RestInterface? = null


    private var cartMenu: MenuItem? = null


    private var mBottomSheetDialogSorting: BottomSheetDialog? = null


    /**
     * This is the page index placed in the search query string.
     */
    private var page = 0

    private var isLoadedAllItems: Boolean = false


    private var collectionSetting: ArrayList<AppSection>? = null
    private var mHeader: AppHeader? = null
    private var addProductToWishList: AddProductToWishList? = null
    private var addProductToWishListGuest: AddProductToWishListGuest? = null

    private fun getAllProducts(hasFilters: Boolean, pullToRefresh: Boolean) {
        productId?.let {


            // An applied filter shows the small progress bar. Otherwise the full-screen loader
            // layout is used.
            val loader: View = when (hasFilters) {
                true -> binding.progressBar
                else -> binding.layoutLoader
            }
            beVisible(loader)
            queryParam = getQueryParam()


            val handle = productHandle
            // The GraphQL collection query is used only when a handle is known and no filter is
            // checked. This block does not return, so the search request below can still follow
            // it.
            if (handle != null && getQueryParam().isEmpty()) {
                if (isLoadedAllItems) {
                    // Requests pages of 12, and passes the current list so the query can be built
                    // from what is already loaded.
                    val query = GraphQLQuery.boostProductListQuery(
                        productCollectionSortKeys,
                        isSort,
                        12,
                        handle,
                        productsEdgeList
                    )
                    val body = query.toString().toRequestBody("application/graphql".toMediaType())
                    val apiService = RestClient(
                        this@BoostProductListActivity,
                        BaseApplication.GRAPH_QL_BASE_URL!!
                    ).apiService
                    mViewModel.getCollectionProductsByHandle(
                        apiService,
                        BaseApplication.credential?.storefrontAccessToken!!,
                        body
                    )
                } else {
                    // Only the full-screen loader is hidden here. The progress bar shown for
                    // filter requests stays visible.
                    beGone(binding.layoutLoader)
                }
            }

            if (serachData != null) {
                serachData!!.totalPage
            } else {
                // Since the double negation equals pullToRefresh, this returns on pull to refresh
                // only when no filter is selected, so that case never calls the search service.
                if (!pullToRefresh.not() && serachData == null && getQueryParam().isEmpty()) return

                // The parameters are appended after the filter params, which already end in "&".
                // Only the final locale=en has no trailing separator.
                queryParam = "${queryParam}shop=${BaseApplication.STORE_NAME}.myshopify.com&_=pf&"
                queryParam = "${queryParam}page=$page&"
                queryParam = "${queryParam}sort=$sortKey&"
                // productId is the collection id used to scope the search.
                queryParam = "${queryParam}collection_scope=$productId"
                        .plus("&limit=24&display=grid&product_available=false&variant_available=false&build_filter_tree=true&check_cache=false&")

                queryParam = "${queryParam}event_type=$eventType&"
                        .plus("locale=en")
                mViewModel.searchProducts(
                    RestClient(this, "https://services.mybcapps.com/").apiService,
                    queryParam
                )
            }
        }


    }


    private fun getProductDetails(it: CartModel, isQuickView: Boolean) {
        loader.show()
        // The lookup runs on the IO dispatcher, off the main thread. The loader shown above is not
        // dismissed in this method.
        CoroutineScope(Dispatchers.IO).launch {
            mViewModel.getProductByHandle(
                RestClient(
                    this@BoostProductListActivity,
                    BaseApplication.STOREFRONT_URL
                ).apiService, BaseApplication.credential?.publicAccessToken!!,
                productHandle!!.replace("/products/", ""), it, isQuickView
            )
        }


    }


    private fun getQueryParam(): String {
        var param = ""
        val types = ArrayList<String>()
        val titles = ArrayList<String>()
        // Each checked value adds its own param followed by "&". This keeps the string joinable
        // with the parameters built in getAllProducts, and an empty result means no filter is
        // selected.
        filterValues.forEach {
            if (it.isCheck) {
                // A checked value with a null filterType or title throws here.
                types.add(it.filterType!!)
                titles.add(it.title!!.encodeUrl())
                param = "$param${it.param}&"
            }
        }
        if (types.isNotEmpty()) {
            // Produces filtered_properties=["color,size","Red,M"] from the distinct types and
            // titles: toSet() drops duplicates, and the brackets and ", " that the set's toString
            // adds are stripped so each list becomes a single comma-joined string.
            param = "${param}filtered_properties=[\"${
                types.toSet().toString()
                    .replace("[", "")
                    .replace("]", "")
                    .replace(" ", "")
            }\",\"${
                titles.toSet().toString()
                    .replace("[", "")
                    .replace("]", "")
                    .replace(" ", "")
            }\"]&"
        }
        return param
    }


    @SuppressLint("SetTextI18n")
    private fun initViews() {
        binding.layoutPlaceHolder.tvPlaceholderMessage.text =
            mLanguage?.noProductToCategory ?: "No products in this category"
        Glide.with(this)
            .load(R.drawable.ic_box)
            .into(binding.layoutPlaceHolder.ivPlaceholderImage)
        binding.buttonApply.setBackgroundThemeColor(
            mAppButton?.bgColor, mAppButton?.bgColor
        )
        binding.buttonApply.setTextThemeColor(
            mAppButton?.textColor,
            mAppButton?.textColor
        )
        binding.buttonApply.setCornerRadius(0)
        // mAppButton and its colours must be set before this runs. A null value fails on !!, and a
        // string that is not a valid colour makes parseColor throw.
        binding.layoutSorting.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
        binding.tvSort.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.tvFilter.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.divider.setBackgroundColor(Color.parseColor(mAppButton?.textColor!!))
        if (BaseApplication.collectionPage.isNotEmpty()) {
            // Only the first entry of collectionPage is read for the banner settings.
            val data = (BaseApplication.collectionPage[0] as AppSection).data
            if (data != null && data.showCollectionImage) {
                val src = data.img?.src
                if (src != null && src.isNotEmpty()) {
                    Glide.with(this)
                        .load(src)
                        .thumbnail(
                            Glide.with(this)
                                .load(R.drawable.alpha_border_text)
                        )
                        .into(binding.ivBanner)
                    beVisible(binding.ivBanner)
                }

                // Fall back to the first category collection image when no banner is shown
                if (binding.ivBanner.visibility != View.VISIBLE) {

                    val categotyImages = ArrayList<CategoryCollection>()

                    val collections = BaseApplication.category?.collections
                    if (!collections.isNullOrEmpty()) {
                        categotyImages.addAll(collections)
                    }
                    if (categotyImages.isNotEmpty()) {
                        categotyImages[0].img?.src?.let { imageSrc ->
                            Glide.with(this)
                                .load(imageSrc)
                                .thumbnail(
                                    Glide.with(this)
                                        .load(R.drawable.place_holder)
                                )
                                .into(binding.ivBanner)
                            beVisible(binding.ivBanner)
                        }
                    }
                }
            }
        }

        // Sort and Filter open the same end drawer.
        binding.tvSort.setOnClickListener {
            binding.slideMenu.openDrawer(GravityCompat.END)
        }
        binding.tvFilter.setOnClickListener {
            binding.slideMenu.openDrawer(GravityCompat.END)
        }
        // Closing with the X discards the selection instead of applying it.
        binding.ivFilterClose.setOnClickListener {
            binding.slideMenu.closeDrawer(GravityCompat.END)
            clearFilters()
        }
        binding.buttonClear.setOnClickListener {
            clearFilters()
            binding.slideMenu.closeDrawer(GravityCompat.END)
        }
        // The empty listener makes the title clickable, so taps on it are consumed and do not
        // reach the views behind it.
        binding.tvSheetTitle.setOnClickListener { }
        binding.buttonApply.setOnClickListener {
            // hasFilters = true picks the progress bar over the full-screen loader.
            getAllProducts(hasFilters = true, pullToRefresh = false)
            binding.slideMenu.closeDrawer(GravityCompat.END)
        }
        binding.rvCategories.layoutManager = LinearLayoutManager(this)
        binding.rvOptions.layoutManager = LinearLayoutManager(this)
    }

    @SuppressLint("CheckResult")
    private fun listenNotificationEvent() {
        // Every CollectionEvent reloads the list as a normal load, not as a filtered load or a
        // pull to refresh. The returned Disposable is not kept, which is why CheckResult is
        // suppressed.
        EventBus.eventListen(Event.CollectionEvent::class.java)
            .subscribe {
                getAllProducts(false, false)
            }
    }

}
