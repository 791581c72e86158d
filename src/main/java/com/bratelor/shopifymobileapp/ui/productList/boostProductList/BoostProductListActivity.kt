/*
 * Shows a two-column grid of one collection's products from two sources. A Storefront GraphQL
 * query by collection handle serves the list while no filter is chosen. A search request also
 * returns the filter tree, and its products show only once a filter is chosen. Sorting or applying
 * filters resets paging and calls getAllProducts again, and the adapter's end-of-list callback
 * loads the next page. Responses reach the observers set up in listenToViewModel and are appended
 * to productsEdgeList, which the adapter shares; ratings and wish-list status requests follow.
 * Quick add, add to cart and wish-list toggles come from adapter callbacks and run through bottom
 * sheets and dialogs.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

import com.bratelor.shopifymobileapp.commons.utils.ActionBarColors

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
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
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList
import android.content.res.ColorStateList
import android.graphics.Paint
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.setButtonFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextColorSetting
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.views.ButtonsView
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import kotlinx.coroutines.GlobalScope
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.Menu
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import android.content.SharedPreferences
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.logger
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import android.content.Intent
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.repository.models.responseModel.Images
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyCollectionByHandle
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.Values
import com.bratelor.shopifymobileapp.repository.models.responseModel.Variants
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.commons.extensions.setWishListGuestUUID
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIORateList
import java.lang.reflect.Type
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import android.app.Activity
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import android.app.AlertDialog
import android.view.LayoutInflater
import com.google.android.material.textfield.TextInputEditText
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity

/**
 * This Activity is responsible for displaying filtered list of products.
 * RecyclerView is the container use for displaying the list of products.
 */
class BoostProductListActivity : BaseActivity() {

    lateinit var binding: ActivityProductListBinding
    /**
     * Product, search and rating requests go through this view model; their results come back as
     * LiveData that listenToViewModel observes, so a request method here never returns data
     * directly.
     */
    private val mViewModel by viewModel<ProductListViewModel>()
    /**
     * Progress dialog injected with this activity as its parameter. It is shown before wish-list
     * and product-detail requests, and their response and error handlers hide it, so a request
     * path that skips its handler leaves it on screen.
     */
    internal val loader by inject<ProgressUtil> {
        parametersOf(this)
    }

    //Products
    private var productsEdgeList = ArrayList<SearchProducts>()

    /**
     * Active filter options from the latest search response, holding the user's selections and
     * slider values in place. getQueryParam builds the request from them, and the drawer adapters
     * display the same objects, so their changes show after a notify call.
     */
    private var productsFilters = ArrayList<FilterOption>()
    /**
     * Collection handle for the GraphQL query; while it is null that query is skipped and only the
     * search request runs. It comes from the intent and is replaced when a collection-type filter
     * value is applied.
     */
    private var productHandle: String? = null
    private var mLanguage: AppLanguage? = null
    /**
     * Product page settings; in quick add, isVendor and isComparePrice decide whether the vendor
     * line and the struck-through compare price appear.
     */
    private var pageSettings: AppSectionData? = null
    /**
     * Built as the last step of onCreate; being lateinit, any read before that throws.
     */
    lateinit var addToCartController: AddToCartController
    private var filterAdapter: BoostFilterAdapter? = null
    private var filterValueAdapter: BoostFilterValueAdapter? = null
    /**
     * Values of the filter at filterSelected. It is assigned the very list held in
     * productsFilters[filterSelected].data, so writes through either name land on the same
     * FilterValue objects.
     */
    private var filterValues = ArrayList<FilterValue>()
    /**
     * Index into productsFilters of the filter whose values fill the right-hand list;
     * setFilterData resets it to 0 each time new filters arrive.
     */
    private var filterSelected = 0
    private var mIntegration: AppIntegration? = null

    //Collection
    private var collectionTitle: String? = null
    /**
     * Sent as event_type on the search request: "collection" by default, "filter" after
     * applyFilter, and back to "collection" when the applied filters include a collection value.
     */
    private var eventType = "collection"
    /**
     * Collection id sent as collection_scope on the search request; getAllProducts does nothing at
     * all while it is null.
     */
    private var productId: String? = null

    /**
     * Created in setDataToAdapter during onCreate; the response handlers call notify methods on
     * it, so they rely on that having run.
     */
    private lateinit var productsAdapter: BoostProductListAdapter
    /**
     * Option adapter of the latest quick-add sheet for a product with several options. It stays
     * set after the sheet closes, and onAddToCart and addQuickAddToCart read its current
     * selections to pick a variant.
     */
    private var variantsAdapter: BoostQuickViewOptionSearchAdapter? = null
    /**
     * Cleared and refilled for each quick add; the option adapter is given this same list, so
     * selections made in the sheet are stored on these objects.
     */
    private var variantOptionsList = ArrayList<OptionsWithValues>()

    //Variables for qvVariantSheet
    private var tvQuickViewPrice: TextView? = null
    /**
     * These views belong to the most recently opened quick-add sheet; getSelectedVariant rewrites
     * them whenever an option changes.
     */
    private var tvQuickViewComparePrice: TextView? = null

    //Wish list status bottom sheet
    private var wishlistSetting = BaseApplication.advancedWishListStoreSettings
    /**
     * Read once when the activity is constructed, so language settings that BaseApplication
     * receives later are not seen by this instance.
     */
    private val wishListLanguage =
        BaseApplication.advancedWishListStoreSettings?.language
    /**
     * Wish lists of the signed-in user. When non-empty, a wish-list tap opens the chooser at once
     * instead of fetching the lists first.
     */
    private var wishLists = ArrayList<AdvancedWishListModel>()
    /**
     * When true (store setting, read only if the wish-list feature is on), signed-in taps go
     * through the wish-list chooser instead of a direct add or remove.
     */
    private var hasMultipleWishList: Boolean = false
    /**
     * Row of the product whose wish-list toggle is in flight, or -1 when none. The add and remove
     * handlers read the product id at this index, and the status handler scrolls to it and then
     * resets it to -1.
     */
    private var wishListPos: Int = -1
    private var bottomSheetAdapter: BottomSheetAdapter? = null
    /**
     * Ids of wish-listed products pushed to the adapter through wishListedProducts to mark rows;
     * rebuilt from each status or guest response.
     */
    private var wishListProductIds = ArrayList<String>()
    /**
     * Per-product status from the last status response; selectWishListDialog reads the matching
     * entry's wishListIds to preselect the lists that already hold the product.
     */
    private var wishListsStatus = ArrayList<AdvancedWishListProductModel>()
    /**
     * Created in initComponents from a string resource; every wish-list request in this class uses
     * it with a bearer key from mIntegration.
     */
    private lateinit var advancedWishListService: RestInterface
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Sort key for the GraphQL query, set together with sortKey for the search request by
     * onBottomSheetItemSelected. Before any choice it is best selling while sortKey is manual.
     */
    private var productCollectionSortKeys: Storefront.ProductCollectionSortKeys = Storefront.ProductCollectionSortKeys.BEST_SELLING
    /**
     * Cursor passed by the last load-more, and null after a sort or filter reset. The response
     * handlers treat a non-null value with an empty reply as a later page that came back empty.
     */
    private var cursor: String? = null
    /**
     * Subscription to collection events, held so onDestroy can dispose of it.
     */
    private var collectionEvents: Disposable? = null

    //Menu
    private var searchMenu: MenuItem? = null

    /**
     * Add-to-cart button of the current quick-add sheet; quick add and getSelectedVariant switch
     * it between enabled with theme colors and disabled grey with a sold-out or unavailable label.
     */
    private var bsButtonAddToCart: MaterialButton? = null
    private var bsButtonView: MaterialButton? = null

    /**
     * Current wish-list chooser sheet; each call of selectWishListDialog() replaces it with a new
     * sheet.
     */
    private var selectWishListDialog: BottomSheetDialog? = null

    /**
     * Passed to the GraphQL query builder with the sort key; true only for the three descending
     * choices (positions 3, 5 and 6 of the sort sheet).
     */
    private var isSort: Boolean = false

    /**
     * Guest wish lists are allowed; read only when the wish-list feature is on, otherwise it stays
     * false and taps by signed-out users open login.
     */
    private var isGuestEnabled: Boolean = false
    /**
     * Button theme colors; initViews and the quick-add sheet parse bgColor and textColor from it
     * with !!, so both must be present.
     */
    private var mAppButton: AppButton? = null


    /**
     * Request string left by the last getAllProducts call. loadMoreProducts advances page only
     * when it is non-empty, and otherwise starts over at page 1.
     */
    private var queryParam: String = ""

    /**
     * Sort value for the search request, kept in step with productCollectionSortKeys.
     */
    private var sortKey = "manual"


    private var serachData: SearchData? = null


    /**
     * Set only when BaseApplication.appDomain has a domain; being lateinit, a read in any other
     * case throws.
     */
    private lateinit var adminService: RestInterface


    private var cartMenu: MenuItem? = null


    /**
     * Sort sheet built on first use and reused afterwards, so its highlighted row persists between
     * openings.
     */
    private var mBottomSheetDialogSorting: BottomSheetDialog? = null


    /**
     * One-based page number of the search request; reset to 1 by sorting and filtering.
     */
    private var page = 1

    /**
     * True while the GraphQL query may still fetch another page. handleCollectionResponse sets it
     * false when pageInfo reports no next page, and sorting or applying filters sets it back to
     * true.
     */
    private var isLoadedAllItems = true


    /**
     * Collection page sections from BaseApplication; the data of entry 0 gives the grid and
     * quick-add image settings, and other entries are not read here.
     */
    private var collectionSetting: ArrayList<AppSection>? = null
    private var mHeader: AppHeader? = null
    /**
     * Add request held while the wish-list chooser is open; saveWishListSelection fills its
     * wishListIds with the chosen lists and sends it.
     */
    private var addProductToWishList: AddProductToWishList? = null
    private var addProductToWishListGuest: AddProductToWishListGuest? = null
    private val wViewModel by viewModel<WishListViewModel>()

    /**
     * Cart storage; its quantity count drives the badge on the cart menu item.
     */
    private val database by inject<CartContract>()
    private val preference by inject<SharedPreferences>()


    /**
     * Starts loading the current collection. hasFilters picks the slim progressBar over the
     * full-screen layoutLoader, and pullToRefresh marks a load-more. Nothing happens while
     * productId is null.
     */
    private fun getAllProducts(hasFilters: Boolean, pullToRefresh: Boolean = false) {
        productId?.let {


            val loader: View = when (hasFilters) {
                true -> binding.progressBar
                else -> binding.layoutLoader
            }
            beVisible(loader)
            // Filter pairs come first; the search branch below appends the fixed parameters to
            // this same field.
            queryParam = getQueryParam()


            val handle = productHandle
            // The GraphQL request only serves unfiltered lists; once any filter pair exists its
            // products come from the search request instead.
            if (handle != null && getQueryParam().isEmpty()) {
                // After the last page has been reached, a further call only hides the full-screen
                // loader.
                if (isLoadedAllItems) {
                    // Page size 12; the sort key, isSort, the handle and the current product list
                    // all go to the query builder.
                    val query = GraphQLQuery.boostProductListQuery(
                        productCollectionSortKeys,
                        isSort,
                        12,
                        handle,
                        productsEdgeList
                    )
                    // The GraphQL base URL and the storefront access token are unwrapped with !!,
                    // so both must be set before a handle-based load.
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
                    beGone(binding.layoutLoader)
                }
            }

            if (serachData != null) {
                serachData!!.totalPage
            } else {
                // pullToRefresh.not() negated is pullToRefresh itself, so a load-more with no
                // filter selected stops here and relies on the GraphQL request above. First loads,
                // sorts, filter changes and filtered load-mores go on to the search request.
                if (!pullToRefresh.not() && serachData == null && getQueryParam().isEmpty()) return

                // Example: for page 2, sortKey "price-ascending" and no filters, the string reads
                // shop=<store
                // domain>&_=pf&page=2&sort=price-ascending&collection_scope=<productId>&limit=24&…&event_type=collection&locale=en,
                // with any filter pairs from getQueryParam in front.
                queryParam = "${queryParam}shop=${BaseApplication.STORE_NAME}.myshopify.com&_=pf&"
                queryParam = "${queryParam}page=$page&"
                queryParam = "${queryParam}sort=$sortKey&"
                queryParam = "${queryParam}collection_scope=$productId"
                        .plus("&limit=24&display=grid&product_available=false&variant_available=false&build_filter_tree=true&check_cache=false&")

                queryParam = "${queryParam}event_type=$eventType&"
                        .plus("locale=en")
                // The reply reaches onSearchDataLoaded through boostSearchaniseProductResponse,
                // and failures go to onSearchFailed.
                mViewModel.searchProducts(
                    RestClient(this, "https://services.mybcapps.com/").apiService,
                    queryParam
                )
            }
        }


    }


    /**
     * Called with the CartModel built by onAddToCart or addQuickAddToCart; the second argument
     * receives the availability result those callers worked out.
     */
    private fun getProductDetails(it: CartModel, isQuickView: Boolean) {
        loader.show()
        // The lookup runs on the IO dispatcher, off the main thread; ProductDetailsLoader hides the
        // loader shown above when it answers.
        CoroutineScope(Dispatchers.IO).launch {
            ProductDetailsLoader(this@BoostProductListActivity, it, isQuickView).load()
        }


    }


    /**
     * Needs initComponents to have run: the mAppButton colors are parsed with !!, so a missing
     * bgColor or textColor throws here.
     */
    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // Falls back to English text when no language settings or no message are configured.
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
        binding.layoutSorting.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
        binding.tvSort.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.tvFilter.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.divider.setBackgroundColor(Color.parseColor(mAppButton?.textColor!!))
        // The banner comes from the first collection-page section, and only when its
        // showCollectionImage flag is set; the cast assumes entry 0 is an AppSection.
        if (BaseApplication.collectionPage.isNotEmpty()) {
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

                    // Only the image of the first category collection is used, and only when it
                    // has a src.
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

        // Sort opens the sort sheet, and Filter opens the end drawer.
        binding.tvSort.setOnClickListener {
            onSortClick(this, it)
        }
        binding.tvFilter.setOnClickListener {
            binding.slideMenu.openDrawer(GravityCompat.END)
        }
        // Closing the drawer with its X also clears every filter and reloads, exactly as Clear
        // does.
        binding.ivFilterClose.setOnClickListener {
            binding.slideMenu.closeDrawer(GravityCompat.END)
            onClearFiltersClick(this, it)
        }
        binding.buttonClear.setOnClickListener {
            onClearFiltersClick(this, it)
            binding.slideMenu.closeDrawer(GravityCompat.END)
        }
        binding.tvSheetTitle.setOnClickListener { }
        // Apply closes the drawer itself as well; applyFilter closes it first, so the second call
        // has nothing left to close.
        binding.buttonApply.setOnClickListener {
            applyFilter()
            binding.slideMenu.closeDrawer(GravityCompat.END)
        }
        // Only layout managers are set here; the adapters arrive in setFilterData once a search
        // reply brings filters.
        binding.rvCategories.layoutManager = LinearLayoutManager(this)
        binding.rvOptions.layoutManager = LinearLayoutManager(this)
    }

    @SuppressLint("CheckResult")
    private fun listenNotificationEvent() {
        // Every CollectionEvent reloads the list as a normal load, not as a filtered load or a
        // pull to refresh. The returned Disposable is kept and disposed of at destroy.
        collectionEvents =
            EventBus.eventListen(Event.CollectionEvent::class.java)
                .subscribe {
                    getAllProducts(false, false)
                }
    }

    /**
     * Builds and shows the quick-add sheet for one product: views are found and styled from theme
     * fonts and colors, the price and availability display is chosen from the product's first
     * option, and the two buttons are wired to add to cart or open details.
     */
    @SuppressLint("SetTextI18n")
    private fun onQuickAdd(products: SearchProducts) {
        // Reset option values selected in an earlier quick add
        products.optionsWithValues?.forEachIndexed { index, option ->
            if (option.selectedValue != "") {
                products.optionsWithValues?.get(index)?.selectedValue = ""
            }
        }
        // variantOptionsList is refilled below and shared with the option adapter, so clearing
        // first keeps the previous product's options out.
        variantOptionsList.clear()
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_quick_add, null)
        // Kept in fields so getSelectedVariant can update this sheet's price and button after each
        // option change.
        bsButtonView = view.findViewById<View>(R.id.buttonView) as MaterialButton
        tvQuickViewPrice = view.findViewById<View>(R.id.tvProductPrice) as TextView
        bsButtonAddToCart = view.findViewById<View>(R.id.buttonAddToCart) as ButtonsView
        tvQuickViewComparePrice = view.findViewById<View>(R.id.tvProductComparePrice) as TextView
        val tvProductTitle = view.findViewById<View>(R.id.tvProductTitle) as TextView
        val tvProductVendor: TextView = view.findViewById<View>(R.id.tvProductVendor) as TextView
        val ivProduct: ImageView = view.findViewById<View>(R.id.ivProduct) as ImageView
        val rvOptionsList: RecyclerView = view.findViewById<View>(R.id.rvOptionsList) as RecyclerView
        val constraintLayout: ConstraintLayout = view.findViewById<View>(R.id.constraintLayout) as ConstraintLayout

        tvProductTitle.setTextFontSizeColor(this@BoostProductListActivity, BaseApplication.appHeadingFont)
        tvProductVendor.setTextFontSizeColor(this@BoostProductListActivity, BaseApplication.appBodyFont)
        tvQuickViewPrice?.setTextFontSizeColor(this@BoostProductListActivity, BaseApplication.appSubHeadingFont)
        tvQuickViewComparePrice?.setTextFontSize(this@BoostProductListActivity, BaseApplication.appSubHeadingFont)
        tvQuickViewComparePrice?.setTextColorSetting(BaseApplication.appBodyFont)
        // The compare price is drawn struck through by adding the flag to the existing paint
        // flags.
        tvQuickViewComparePrice?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        bsButtonAddToCart?.let { ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, it) }
        bsButtonAddToCart?.let { ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, it) }
        bsButtonView?.setButtonFontSize(this@BoostProductListActivity, BaseApplication.appSubHeadingFont)
        bsButtonView?.strokeColor = ColorStateList.valueOf(Color.parseColor(mAppButton?.bgColor!!))
        bsButtonView?.let { ButtonColors.applyTextColor(mAppButton?.bgColor, mAppButton?.bgColor, it) }
        // Radius is the configured borderRadius converted from dp, 5 dp when borderRadius is
        // missing, and a raw 5 when there is no appButton at all.
        bsButtonView?.cornerRadius =
            BaseApplication.appButton?.let { dpToPx(it.borderRadius?.toFloat() ?: 5F) } ?: 5

        BaseApplication.language?.viewDetailButton?.let { bsButtonView?.text = it }
        // The run block fires when either language or its addToCartButton label is null, because
        // the assignment lambda is skipped and let yields null.
        BaseApplication.language?.addToCartButton?.let { bsButtonAddToCart?.text = it } ?: run { setCartButtonText("ADD TO CART") }

        // Vendor shows only when isVendor is set and the vendor is non-empty; with a null vendor
        // the view keeps its layout state.
        pageSettings?.let { settings ->
            when (settings.isVendor) {
                true -> products.vendor?.let {
                    when (it != "") {
                        true -> tvProductVendor.text = it
                        false -> tvProductVendor.beGone()
                    }
                }
                false -> tvProductVendor.beGone()
            }
        }
        pageSettings?.let { settings ->
            when (settings.isComparePrice) {
                true -> tvQuickViewComparePrice?.beVisible()
                false -> tvQuickViewComparePrice?.beGone()
            }
        }

        // Three display cases, keyed on the first option: no values shows only the first variant's
        // price, a single "Default Title" value means a one-variant product, and anything else
        // gets the option picker. Element 0 must exist here.
        products.optionsWithValues?.let {
            variantOptionsList.addAll(it)
            when (variantOptionsList[0].values.isNullOrEmpty()) {
                true -> {
                    products.variants?.get(0)?.price?.let {
                        tvQuickViewPrice?.text =
                            BaseApplication.getFormattedPrice(price = it)
                    }
                }
                // A product with no real options carries one option whose first value title is
                // "Default Title"; availability of its only variant sets the button.
                false -> when (variantOptionsList[0].values!![0].title == "Default Title") {
                    true -> {
                        // Sold out only when the variant is unavailable and has no stock left
                        when (products.variants?.get(0)?.isAvailable == true ||
                                (products.variants?.get(0)?.inventoryQuantity ?: 0L) > 0L) {
                            true -> {
                                bsButtonAddToCart?.let { ButtonColors.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor, it) }
                                bsButtonAddToCart?.let { ButtonColors.applyTextColor(mAppButton?.textColor, mAppButton?.textColor, it) }
                                BaseApplication.language?.addToCartButton?.let { bsButtonAddToCart?.text = it }
                                    ?: run { setCartButtonText("ADD TO CART") }
                                bsButtonAddToCart?.isEnabled = true
                            }
                            false -> {
                                // Sold-out look: fixed grey background with white text, and the
                                // button disabled so it ignores taps.
                                bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                                bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                                BaseApplication.language?.soldOut?.let { bsButtonAddToCart?.text = it }
                                    ?: run { setCartButtonText("SOLD OUT") }
                                bsButtonAddToCart?.isEnabled = false
                            }
                        }

                        products.variants?.get(0)?.price?.let {
                            tvQuickViewPrice?.text =
                                BaseApplication.getFormattedPrice(price = it)
                        }
                        // Compare price "1,299.00" loses its comma, parses to 1299.0 and is shown;
                        // "0.00", the default filled in for missing compare prices, parses to 0.0
                        // and hides the view.
                        products.variants?.get(0)?.compare_at_price?.let {
                            when ((it.replace(",", "")
                                .toDouble()) == 0.0) {
                                true -> tvQuickViewComparePrice?.beGone()
                                false -> tvQuickViewComparePrice?.text =
                                    BaseApplication.getFormattedPrice(price = it)
                            }
                        }
                    }
                    false -> {
                        // The adapter calls getSelectedVariant on every option change, so price
                        // and button track the current choice.
                        variantsAdapter = BoostQuickViewOptionSearchAdapter(
                            this,
                            variantOptionsList,
                        ) { getSelectedVariant(products) }
                        rvOptionsList.adapter = variantsAdapter
                        rvOptionsList.layoutManager = LinearLayoutManager(this)
                        // Runs on GlobalScope, launched after the option list is attached to the
                        // sheet.
                        GlobalScope.launch { QuickAddVariantSelection(this@BoostProductListActivity, products).run() }
                    }
                }
            }
        }

        products.title?.let { tvProductTitle.text = it }
        // collectionSetting is unwrapped with !!, so it must be set by initComponents; an empty
        // list falls back to default section data.
        val sectionData: AppSectionData = when (collectionSetting!!.isNotEmpty()) {
            true -> collectionSetting?.get(0)?.data!!
            false -> AppSectionData()
        }

        // The image ratio is width to height: at 200 px wide a "square" setting gives 250 px tall
        // (1:1.25) and any other setting 280 px (1:1.4).
        ConstraintSet().apply {
            clone(constraintLayout)
            setDimensionRatio(
                when (sectionData.productImageType == "square") {
                    true -> ivProduct.id
                    false -> ivProduct.id
                }, when (sectionData.productImageType == "square") {
                    true -> "1:1.25"
                    false -> "1:1.4"
                }
            )
            applyTo(constraintLayout)
        }


        // With "fill" the image is center-cropped over a placeholder; otherwise the scale type
        // from the layout stays.
        when (sectionData.imageViewType == "fill") {
            true -> {
                ivProduct.scaleType = ImageView.ScaleType.CENTER_CROP
                ivProduct.setImageResource(R.drawable.place_holder)
            }
            false -> {
            }
        }

        // Only the first product image, stored as _1, is loaded into the sheet.
        products.images?._1?.let { Glide.with(this).asDrawable().load(it).centerCrop().into(ivProduct) }
        // The sheet instance is passed along so each handler can dismiss it.
        bsButtonAddToCart?.setOnClickListener { addQuickAddToCart(dialog, this, products, it) }
        bsButtonView?.setOnClickListener { openQuickAddProductDetail(products, dialog, this, it) }
        dialog.setContentView(view)
        dialog.show()
    }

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
     * Appends rather than replaces, so every load-more grows the list; the adapter holds this same
     * list, so a data-set notify is enough to show it.
     */
    private fun setProductsToList(list: ArrayList<SearchProducts>) {
        binding.rvProductList.beVisible()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutLoader.beGone()
        binding.progressBar.beGone()
        productsEdgeList.addAll(list)
        // The status request covers every product now listed, not only the page just added.
        getProductStatusForWishLists()
        runOnUiThread {
            binding.rvProductList.adapter?.notifyDataSetChanged()
        }
        // Ratings come from Stamped.io, as on the product page only when it is on.
        if (!AppFeatures.isStampedIOEnable) return
        // Ratings are requested for the whole list: after a second page of 24 products the body
        // carries 48 ids.
        val productIds = JSONArray()
        productsEdgeList.forEach {
            productIds.put(JSONObject().apply {
                put("productId", it.id)
            })
        }
        val params = JSONObject()

        params.put("productIds", productIds)
        // The public key and store hash are unwrapped with !!, so the review integration must be
        // configured whenever the ratings feature is on.
        params.put("apiKey", mIntegration?.productReview?.stampedIo?.apiKeyPublic!!)
        params.put("storeUrl", mIntegration?.productReview?.stampedIo?.storeHash!!)
        // The reply is applied row by row in onRatingsLoaded.
        mViewModel.stampedAllRateReview(RestClient(this, "https://stamped.io/api/").apiService, params.toString().toRequestBody())
    }

    /**
     * Builds the search and cart action items from the header settings, tints them, and keeps the
     * badge bound to the cart count.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)

        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)

        // Header flags hide either item; a missing flag leaves the menu default.
        mHeader?.search?.let {
            searchMenu?.isVisible = it
        }

        mHeader?.cart?.let {
            cartMenu?.isVisible = it
        }

        val searchMenuIcon = searchMenu?.icon
        // mutate gives this item its own drawable state, so the color filter does not tint other
        // users of the same icon resource.
        searchMenuIcon?.mutate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            searchMenuIcon?.colorFilter = BlendModeColorFilter(ContextCompat.getColor(this, R.color.colorBlack), BlendMode.SRC_ATOP)
        else searchMenuIcon?.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), android.graphics.PorterDuff.Mode.SRC_ATOP)

        // Both items must use a CoordinatorLayout action view, as the casts throw otherwise.
        val searchActionView = searchMenu?.actionView as CoordinatorLayout
        val relativeLayoutMenu = searchActionView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val menuIconView = searchActionView.findViewById<ImageView>(R.id.menu_search_icon)
        mHeader?.searchIcon?.src?.let { Glide.with(this).asDrawable().load(it).into(menuIconView) }

        val cartActionView = cartMenu?.actionView as CoordinatorLayout
        val cartRelativeLayoutMenu = cartActionView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val cartTxtCounter = cartActionView.findViewById<View>(R.id.menu_badge) as TextView
        val cartMenuIconView = cartActionView.findViewById<ImageView>(R.id.menu_cart_icon)
        mHeader?.cartIcon?.src?.let { Glide.with(this).asDrawable().load(it).into(cartMenuIconView) }
        // Badge text takes the button text color and its background the button color, each only
        // when configured.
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

        // The badge follows the cart quantity count for as long as the activity observes it.
        database.getQuantityCount().observe(this, {
            cartTxtCounter.text = it.toString()
        })

        // An item with an action view does not dispatch its own clicks to onOptionsItemSelected,
        // so the layouts forward them.
        relativeLayoutMenu.setOnClickListener {
            onSearchBadgeClicked(it)
        }

        cartRelativeLayoutMenu.setOnClickListener {
            onCartBadgeClicked(it)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Closes the filter drawer, resets paging and the product list, applies the selected
     * collection filter and loads the products again.
     */
    private fun applyFilter() {
        binding.slideMenu.closeDrawer(GravityCompat.END)
        binding.filterView.elevation = 0f
        binding.toolbar.beVisible()
        binding.toolbar?.elevation = 8f
        // Paging is reset and the list cleared so the filtered results replace the old ones
        // instead of extending them.
        isLoadedAllItems = true
        binding.progressBar.beVisible()
        cursor = null
        page = 1
        productsEdgeList.clear()
        eventType = "filter"
        // When a collection-type filter has a selected value, the list moves to that collection:
        // handle, id and title switch, and eventType returns to "collection". With several
        // selected, the last one processed wins.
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
                // filterValues is pointed back at the current filter's values after the other
                // types were cleared.
                filterValues = productsFilters[filterSelected].data
            }
        }

        // The reload shows the slim progress bar; getAllProducts decides between the GraphQL and
        // search requests from the new selections.
        getAllProducts(true)

    }



    /**
     * Copies configuration from BaseApplication into fields and creates the services and
     * analytics; onCreate runs it before initViews, which reads mAppButton and mLanguage.
     */
    @SuppressLint("MissingPermission")
    private fun initComponents() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mHeader = BaseApplication.header
        mIntegration = BaseApplication.integration
        collectionSetting = BaseApplication.collectionPage
        mAppButton = BaseApplication.appButton
        pageSettings = BaseApplication.productPage?.data
        mLanguage = BaseApplication.language
        advancedWishListService =
            RestClient(this, resources.getString(R.string.advancedWishListURL)).getApiService()
        // Guest and multiple-list modes are read only when the wish-list feature is on; otherwise
        // both stay false.
        if (AppFeatures.isWishListEnabled()) {
            BaseApplication.advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
                hasMultipleWishList = it.hasMultipleWishList
            }
        }
        // The admin service exists only when a domain is configured.
        BaseApplication.appDomain?.domain?.let {
            adminService = RestClient(this, "$it/").getApiService()
        }
    }

    /**
     * Reads title, collectionId and collectionHandle from the intent. When any extras are present,
     * title and handle must both be among them, because the analytics call unwraps them with !!.
     */
    private fun getIntentData() {
        if (intent.extras != null) {
            intent.getStringExtra("title")?.let {
                collectionTitle = it
                binding.textViewToolBarTitle.text = it
            }
            intent.getStringExtra("collectionId")?.let {
                productId = it
            }
            intent.getStringExtra("collectionHandle")?.let {
                productHandle = it
            }
            GoogleAnalyticsManager.logAnalyticsViewItemListEvent(
                firebaseAnalytics,
                collectionTitle!!, productHandle!!
            )
        }
    }

    /**
     * Get Product status from wishlist api
     */
    private fun getProductStatusForWishLists() {
        if (!AppFeatures.isWishListEnabled()) {
            return
        }
        // A signed-in user gets one status request covering every listed product paired with its
        // first variant; a guest with guest lists enabled gets the guest list fetch instead, and
        // anyone else nothing.
        if (preference.isLoggedIn()) {
            val advancedWishListProductsFormatted =
                arrayListOf<AdvancedWishListProduct>().apply {
                    productsEdgeList.forEach {
                        add(AdvancedWishListProduct(it.id, it.variants?.get(0)?.id))
                    }
                }
            // With no products there is nothing to ask about, so only the loader is hidden.
            if (advancedWishListProductsFormatted.isNullOrEmpty()) {
                loader.hide()
                return
            }
            val productsVariantID =
                AdvancedWishListProductStatus().apply {
                    shop = BaseApplication.DEV_URL
                    ids = advancedWishListProductsFormatted
                    // The stored user id is converted with Utils.convertBase64toID before it is
                    // sent as the customer id.
                    customerId = Utils.convertBase64toID(preference.getUserId())
                }

            wViewModel.getProductStatus(
                advancedWishListService,
                "Bearer ${mIntegration?.wishList?.advancedWishList?.key}",
                productsVariantID
            )
        } else if (isGuestEnabled) {
                // The guest lookup goes by the UUID stored in preferences; the reply arrives at
                // onWishListProductsLoaded.
                wViewModel.getAllWishListProductsGuest( //Get Guest wish List products
                    advancedWishListService,
                    "Bearer ${mIntegration?.wishList?.advancedWishList?.key}",
                    preference.getWishListGuestUUID(),
                    BaseApplication.DEV_URL
                )
        }
    }

    /**
     * Builds the filter part of the search request. Example: a list option with id 7 and keys
     * "red" and "blue" selected gives "7[]=red&7[]=blue&", and a range option with id 9 set to 10
     * and 50 adds "9[]=10.0:50.0&".
     */
    private fun getQueryParam(): String {
        var queryParam = ""
        // Collection filters are left out because applyFilter turns them into a collection switch,
        // and range filters get the min:max form below.
        productsFilters.filter { item: FilterOption -> (!item.filterType.equals("collection", true) && !item.displayType.equals("range", true)) }
                .forEach {
                    val filterId: String =
                        it.filterOptionId.toString()
                    it.data.forEach { item: FilterValue ->
                        if (item.selected) {
                            queryParam += "$filterId[]=${item.key}&"
                        }
                    }
                }
        val priceFilterList =
            productsFilters.filter { it.displayType.equals("range", true) }
        priceFilterList.forEach {
            val filterId: String =
                it.filterOptionId.toString()
            it.data.forEach { item: FilterValue ->
                if (item.minValue != -1f || item.maxValue != -1f) {
                    queryParam += "$filterId[]=${item.minValue}:${item.maxValue}&"
                }
            }

        }
        logger("queryParam", "queryParam:   $queryParam")
        return queryParam
    }

    @SuppressLint("SetTextI18n")
    internal fun getSelectedVariant(products: SearchProducts) {
        // Null when no option adapter exists yet; then the first variant's price is shown.
        val selectedVariant =
            variantsAdapter?.list?.joinToString(" / ", transform = GetSelectedVariantSelector)

        if (selectedVariant != null) {
            // Update the cart button until the variant matching the selected options is found
            for (variant in products.variants!!) {
                // Example: variants "Red / S" and "Red / M" with "Red / M" chosen. The first pass
                // marks the button unavailable, the second finds the match, sets it from that
                // variant's availability and stops. With no match, the button stays unavailable.
                if (selectedVariant == variant.title) {
                    // A variant counts as in stock when it is available for sale, marked
                    // available, or has stock left.
                    if (variant.availableForSale || variant.isAvailable ||
                        variant.inventoryQuantity > 0) {
                        bsButtonAddToCart?.let {
                            ButtonColors.applyBackground(
                                mAppButton?.bgColor,
                                mAppButton?.bgColor,
                                it
                            )
                        }
                        bsButtonAddToCart?.let {
                            ButtonColors.applyTextColor(
                                mAppButton?.textColor,
                                mAppButton?.textColor,
                                it
                            )
                        }
                        BaseApplication.language?.run {
                            addToCartButton?.let { bsButtonAddToCart?.text = it }
                        } ?: setCartButtonText("ADD TO CART")
                        bsButtonAddToCart?.isEnabled = true
                    } else {
                        bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                        bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                        BaseApplication.language?.run {
                            soldOut?.let { bsButtonAddToCart?.text = it }
                        } ?: setCartButtonText("SOLD OUT")
                        bsButtonAddToCart?.isEnabled = false
                    }
                    break
                } else {
                    bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                    bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                    BaseApplication.language?.run {
                        unavailableButton?.let { bsButtonAddToCart?.text = it }
                    } ?: setCartButtonText("UNAVAILABLE")
                    bsButtonAddToCart?.isEnabled = false
                }
            }
            // Price and compare price come from the first variant whose title equals the choice,
            // otherwise from the product's first variant.
            val boostVariant =
                products.variants?.filter { it.title == selectedVariant }
            if (boostVariant?.isNotEmpty() == true) {
                boostVariant.get(0).price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                }
                boostVariant.get(0).compare_at_price.let {
                    // A compare price of 0.0 after dropping commas hides the struck-through view
                    // instead of showing a zero.
                    if (it.replace(",", "").toDouble() != 0.0) {
                        tvQuickViewComparePrice?.text =
                            BaseApplication.getFormattedPrice(it)
                    } else tvQuickViewComparePrice?.beGone()
                }
            } else {
                products.variants?.get(0)?.price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                }
                products.variants?.get(0)?.compare_at_price?.let {
                    if (it.replace(",", "").toDouble() != 0.0) {
                        tvQuickViewComparePrice?.text =
                            BaseApplication.getFormattedPrice(it)
                    } else tvQuickViewComparePrice?.beGone()

                } ?: tvQuickViewComparePrice?.beGone()
            }
        } else {
            products.variants?.get(0)?.price?.let {
                tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
            }
            products.variants?.get(0)?.compare_at_price?.let {
                if (it.replace(",", "").toDouble() != 0.0) {
                    tvQuickViewComparePrice?.text =
                        BaseApplication.getFormattedPrice(it)
                } else tvQuickViewComparePrice?.beGone()

            } ?: tvQuickViewComparePrice?.beGone()
        }
    }


    private fun onApplyFilterClick(activity: BoostProductListActivity, view: View) {
        applyFilter()
    }

    private fun onSortClick(activity: BoostProductListActivity, view: View) {
        launchBottomSheetDialog()
    }

    private fun onFilterClick(activity: BoostProductListActivity, view: View) {
        if (productsFilters.size > 0) {
            launchFilterDialog()
        } else {
            "No filter found".showToast(this)
        }
    }

    private fun onFilterCloseClick(activity: BoostProductListActivity, view: View) {
        binding.filterView.beGone()
        binding.filterView.elevation = 0f
        binding.toolbar.beVisible()
        binding.toolbar.elevation = 8f
    }

    private fun onNoOpClick(view: View) {}

    /**
     * Resets every filter: range values go back to the -1 unset marker that getQueryParam skips,
     * and every other value is deselected. The drawer lists refresh, and applyFilter reloads from
     * page 1.
     */
    private fun onClearFiltersClick(activity: BoostProductListActivity, view: View) {
        for (filterOption in productsFilters) {
            if (filterOption.displayType.equals("range", ignoreCase = true)) {
                for (filterValue in filterOption.data) {
                    filterValue.minValue = -1f
                    filterValue.maxValue = -1f
                }
            } else {
                for (filterValue in filterOption.data) {
                    filterValue.selected = false
                }
            }
        }
        filterAdapter?.notifyDataSetChanged()
        filterValueAdapter?.notifyDataSetChanged()
        applyFilter()
    }

    @SuppressLint("SetTextI18n")
    private fun launchBottomSheetDialog() {
        // The sheet is built on the first tap only; later taps show the same instance, keeping its
        // adapter and highlighted row.
        if (mBottomSheetDialogSorting == null) {
            mBottomSheetDialogSorting = BottomSheetDialog(this)
            val screenes = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
            val bottomSheetHeading = screenes.findViewById<TextView>(R.id.tv_sheet_title)
            mLanguage?.sortScreenHeading?.let {
                bottomSheetHeading.text = it
            }
            // These labels are fixed English, and their order must match the position cases in
            // onBottomSheetItemSelected.
            val items = arrayListOf(
                "Featured",
                "Best selling",
                "Alphabetically, A-Z",
                "Alphabetically, Z-A",
                "Price, low to high",
                "Price, high to low",
                "Date, new to old",
                "Date, old to new"
            )
            val bottomSheetRecyclerView = screenes.findViewById<RecyclerView>(R.id.bottom_sheet_list)
            val manager = LinearLayoutManager(this)
            bottomSheetRecyclerView.layoutManager = manager
            // A tap hands the row position to onBottomSheetItemSelected.
            bottomSheetAdapter = BottomSheetAdapter(this, items) {
                onBottomSheetItemSelected(it)
            }
            bottomSheetRecyclerView.adapter = bottomSheetAdapter
            mBottomSheetDialogSorting!!.setContentView(screenes)
        }
        mBottomSheetDialogSorting?.show()
    }

    private fun launchFilterDialog() {
        binding.filterView.beVisible()
        binding.filterView.elevation = 8f
        binding.toolbar.beGone()
        binding.toolbar.elevation = 0f
    }

    private fun launchSearchAPI() {
        // The receiver is tied to this activity and unregistered with it; each connectivity change
        // picks an action from the connection state and whether any products are loaded.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this, object : ConnectionChangeReceiver() {
            override fun onConnectionChanged(connected: Boolean?) {
                // connected is unwrapped with !!. Connected with nothing loaded starts a first
                // load, connected with products continues from the last cursor, and offline with
                // nothing loaded shows the no-internet view; offline with products changes
                // nothing.
                if (connected!! && productsEdgeList.size == 0) {
                    binding.layoutNoInternet.mainLayout.beGone()
                    binding.layoutPlaceHolder.mainLayout.beGone()
                    getAllProducts(true)
                } else if (connected && productsEdgeList.size > 0) {
                    loadMoreProducts(productsEdgeList[productsEdgeList.size - 1].cursors)
                } else if (!connected && productsEdgeList.size == 0) {
                    callNoInternetView()
                }
            }
        })
    }

    private fun handleNotificationEvent(activity: BoostProductListActivity, it: Event.CollectionEvent) {
        if(Utils.checkConnection(activity)) {
            val intentData = activity.intent
            activity.intent.removeExtra("collectionHandle")
            activity.intent.removeExtra("collectionId")
            activity.intent.removeExtra("title")
            intentData.putExtra("collectionHandle", it.handle)
            intentData.putExtra("collectionId", it.id)
            intentData.putExtra("title", it.title)
            activity.overridePendingTransition(0, 0)
            intentData.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.finish()
            activity.overridePendingTransition(0, 0)
            activity.startActivity(intentData)
        }
    }

    /**
     * Errors of the product requests go to onSearchFailed, those of the wish-list requests to
     * onWishListError.
     */
    private fun listenToViewModel() {
        // Products from the GraphQL collection query go to handleCollectionResponse; search
        // results, ratings and product errors each have their own handler.
        mViewModel.productsResponse.observe(this) { handleCollectionResponse(this, it) }
        mViewModel.boostSearchaniseProductResponse.observe(this) { onSearchDataLoaded(it) }
        mViewModel.stampedRateReview.observe(this) { onRatingsLoaded(it) }
        mViewModel.errorResponse.observe(this) { onSearchFailed(it) }

        // Wish-list replies drive the chooser, the row markers and the status refresh.
        wViewModel.wishListsResponse.observe(this) { onWishListsLoaded(it) }
        wViewModel.addToWishListResponse.observe(this) { onWishListAdded(it) }
        wViewModel.deleteFromWishListResponse.observe(this) { onWishListRemoved(it) }
        wViewModel.allWishListProductsGuestResponse.observe(this) { onWishListProductsLoaded(it) }
        wViewModel.productStatusResponse.observe(this) { onWishListStatusLoaded(it) }
        wViewModel.createWishListResponse.observe(this) { onAdvancedWishListResponse(it) }
        wViewModel.errorResponse.observe(this) { onWishListError(it)}
    }

    /**
     * Turns the GraphQL collection reply into SearchProducts, the same shape search results use,
     * so both sources feed one adapter and one list.
     */
    private fun handleCollectionResponse(activity: BoostProductListActivity, response: ShopifyCollectionByHandle?) {
        val binding = binding
        binding.progressBar.beGone()
        if(response != null){
            val pageInfo  = response.products?.pageInfo

            // No next page means the GraphQL query will not be sent again until a sort or filter
            // resets the flag.
            if(pageInfo != null &&  !pageInfo.hasNextPage) {
                activity.isLoadedAllItems = false
            }

            var shopifyProductsEdgeList: ArrayList<ShopifyProductEdge>? = ArrayList()
            shopifyProductsEdgeList = response.products?.edges
            val productsEdgeList: ArrayList<SearchProducts>
            productsEdgeList = ArrayList<SearchProducts>()
            if (shopifyProductsEdgeList != null) {
                for (productEdge in shopifyProductsEdgeList) {
                    // Edges without a node are skipped rather than added as empty products.
                    if (productEdge.node == null) continue
                    val searchProducts = SearchProducts()
                    // The numeric id is the last path segment of the decoded global id
                    searchProducts.id =
                        productEdge.node!!.id?.let { it.decode()
                            ?.split("/")?.lastOrNull() }
                    searchProducts.cursors = productEdge.cursor
                    searchProducts.title = productEdge.node!!.title
                    searchProducts.vendor = productEdge.node!!.vendor
                    searchProducts.handle = productEdge.node!!.handle
                    searchProducts.available = productEdge.node!!.availableForSale
                    val variantList = ArrayList<Variants>()
                   if(productEdge.node!!.variants != null && productEdge.node!!.variants!!.edges!=null){
                        for (variantsEdge in productEdge.node!!.variants!!.edges!!) {
                            if (variantsEdge.node == null) continue
                            val variants = Variants()
                            // A missing compare price becomes "0.00", which the quick-add views
                            // read as zero and hide.
                            variants.compare_at_price = variantsEdge.node!!.compareAtPrice ?: "0.00"
                            variants.available = variantsEdge.node!!.isAvailableForSale
                            variants.price = variantsEdge.node!!.price
                            variants.title = variantsEdge.node!!.title
                            variants.id =
                                variantsEdge.node!!.id?.let { it.decode()
                                    ?.split("/")?.lastOrNull() }
                            variantList.add(variants)
                        }
                    }

                    searchProducts.variants = variantList
                    val searchImages = Images()
                    // Only the first image is kept, as _1, which the adapter and quick add
                    // display.
                    if (productEdge.node!!.images?.edges != null && productEdge.node!!.images!!.edges!!.size > 0) {
                        val shopifyImageNode = productEdge.node!!.images!!.edges!![0].node
                        if (shopifyImageNode != null) searchImages._1 = shopifyImageNode.originalSrc
                    }
                    searchProducts.images = searchImages
                    val searchOptionList: ArrayList<OptionsWithValues> = ArrayList()
                    if (productEdge.node!!.options != null) {
                        for (shopifyOptions in productEdge.node!!.options!!) {
                            val optionsWithValues = OptionsWithValues()
                            val optionValueList: ArrayList<Values> = ArrayList()
                            if (shopifyOptions.values != null) {
                                // Each option value title becomes one Values entry, in the order
                                // received.
                                for (title in shopifyOptions.values!!) {
                                    val optionValues = Values()
                                    optionValues.title = title
                                    optionValueList.add(optionValues)
                                }
                            }
                            optionsWithValues.values = optionValueList
                            optionsWithValues.name = shopifyOptions.name
                            searchOptionList.add(optionsWithValues)
                        }
                    }
                    searchProducts.optionsWithValues = searchOptionList
                    productsEdgeList.add(searchProducts)
                }
            }
            // After the filter check, the cases are tried in order: new products are appended; an
            // empty reply with products already shown only hides the loaders; an empty reply after
            // a load-more (cursor set) hides the full-screen loader; an empty first page clears
            // the list and shows the placeholder.
            if(activity.getQueryParam().isNotEmpty()){
                // Nothing is shown from this response while a filter is chosen
            } else if(productsEdgeList.isNotEmpty()) {
                setProductsToList(productsEdgeList)
            } else if(activity.productsEdgeList.isNotEmpty()){
                // A later page came back empty while products are already shown, so the list stays
                // as it is.
                binding.layoutLoader.beGone()
                binding.progressBar.beGone()
            } else if(activity.cursor != null){
                binding.layoutLoader.beGone()
            } else if(productsEdgeList.isEmpty()) {
                // An empty first page clears anything left and shows the placeholder.
                activity.productsEdgeList.clear()
                activity.productsAdapter.notifyDataSetChanged()
                setPlaceHolder()
            } else if(activity.productsEdgeList.isEmpty()){
                setPlaceHolder()
            }
        } else  if(activity.productsEdgeList.isEmpty()){
            // A null reply shows the placeholder only when nothing is listed.
            setPlaceHolder()
        }
    }


    /**
     * Rebuilds the filter drawer from the search reply, keeping the user's selections, and shows
     * the reply's products only when a filter is chosen.
     */
    private fun onSearchDataLoaded(data: SearchData?) {
        binding.progressBar.beGone()
        data?.let {
            val products = it.products
            val filter = it.filter

            // Only options with status "active" are parsed here, and the same rule filters them
            // again below.
            filter?.run {
                options?.let { options ->
                    options.filter { filterOption -> filterOption.status == "active" }
                        .forEach { filterOption ->
                            // serializing data and added to option
                            filterOption.values?.let {
                                val json = Gson().toJsonTree(it)
                                // values arrive either as a JSON array, copied whole into data, or
                                // as a single object, which Gson turns into one FilterValue
                                // appended to data.
                                if (it is ArrayList<*>) {
                                    if (!it.isNullOrEmpty()) {
                                        val listType: Type =
                                            object :
                                                TypeToken<ArrayList<FilterValue>>() {}.type
                                        filterOption.data = Gson().fromJson(json, listType)
                                    }
                                } else if (it is LinkedTreeMap<*, *>) {
                                    filterOption.data.add(
                                        Gson().fromJson(
                                            json,
                                            FilterValue::class.java
                                        )
                                    )
                                }
                            }
                        }

                    // carry the previously selected filter values over to the new options
                    productsFilters.forEach { filterOption ->
                        if (filterOption.displayType.equals("range", true)) filterOption.data.forEach { filterData ->
                            options.filter { option ->
                                option.displayType.equals(
                                    "range",
                                    true
                                )
                                    && option.filterOptionId == filterOption.filterOptionId
                            }
                                .forEach { option -> option.data = filterOption.data }
                        }
                        else filterOption.data.filter { value -> value.selected }
                            .forEach { selectedOption ->
                                options.forEach { serverFilterOption ->
                                    serverFilterOption.data.filter { value -> value.key.equals(selectedOption.key, true) }
                                        .forEach { filterData -> filterData.selected = true }
                                }
                            }
                    }

                    // added all new filter options in page
                    productsFilters.clear()
                    // Only active options with at least one value survive, so empty or inactive
                    // filters disappear from the drawer.
                    productsFilters.addAll(
                        options.filter { filterOption -> filterOption.status == "active" && filterOption.data.isNotEmpty() }
                    )

                    // remove filter if both min and max value is same in case of displayType range
                    with(productsFilters.iterator()) {
                        // Removal goes through the iterator so the loops stay valid while
                        // deleting; a range value with min 20 and max 20 is dropped, and a range
                        // option left with no values is dropped too.
                        forEach { filterOption ->
                            if (filterOption.displayType.equals("range", true)) {
                                with(filterOption.data.iterator()) {
                                    forEach {
                                        if (it.min == it.max) remove()
                                    }
                                }
                                if (filterOption.data.isEmpty()) remove()
                            }
                        }
                    }

                    // set filter data as per user change
                    setFilterData()
                }
            }

            // With no filter chosen the products of this reply are not shown, since the GraphQL
            // reply fills the list then.
            val query = getQueryParam()
            if (query.isEmpty()) return

            // The empty cases follow the same order as in handleCollectionResponse.
            if (!products.isNullOrEmpty()) setProductsToList(products)
            else if (productsEdgeList.isNotEmpty()) {
                binding.layoutLoader.beGone()
                binding.progressBar.beGone()
            } else if (cursor != null) binding.layoutLoader.beGone()
            else if (products.isNullOrEmpty()) {
                productsEdgeList.clear()
                productsAdapter.notifyDataSetChanged()
                setPlaceHolder()
            } else if (productsEdgeList.isEmpty()) setPlaceHolder()
        } ?: run { if (productsEdgeList.isEmpty()) setPlaceHolder() }
    }

    /**
     * On a failed request the placeholder appears only when nothing is listed, so a failed
     * load-more keeps the products already shown.
     */
    private fun onSearchFailed(e: Throwable) {
        binding.progressBar.beGone()
        if (productsEdgeList.isEmpty()) setPlaceHolder()
    }

    /**
     * Applies each rating and count to the product with the same plain id and refreshes only that
     * row.
     */
    private fun onRatingsLoaded(ratings: ArrayList<StampedIORateList>) {
        ratings.forEach {
            try {
                // single() throws when zero or several products match the plain id. The catch
                // skips that rating so the rest are still applied.
                val ratedProduct =
                    productsEdgeList.single { p -> p.id == it.productId }
                val position = productsEdgeList.indexOf(ratedProduct)
                productsEdgeList[position].rating = it.rating
                productsEdgeList[position].count = it.count
                productsAdapter.notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reply to a wish-list fetch, made after a tap with no lists cached or after creating a list.
     * Any open chooser is cancelled and a new one opens with the fresh lists; an empty reply only
     * hides the loader.
     */
    private fun onWishListsLoaded(it: ArrayList<AdvancedWishListModel>?) {
        loader.hide()
        if (!it.isNullOrEmpty()) {
            selectWishListDialog?.cancel()
            wishLists.clear()
            wishLists.addAll(it)
            selectWishListDialog()
        }
    }

    private fun onWishListAdded(response: AdvancedWishListResponse?) {
        // The configured success message is cut at its first comma and its HTML tags are stripped;
        // when that leaves nothing, the server's message is shown instead.
        val successMessage: String =
            if (preference.isLoggedIn()) wishListLanguage?.successMessage?.forLoginUsers?.split(",")?.get(0)
                ?: ""
            else wishListLanguage?.successMessage?.withoutLogin?.split(",")?.get(0)
                ?: ""
        val code = successMessage.getWithoutHtmlTags()
        if (code == "") {
            response?.message?.let {
                if (it.isNotEmpty()) Snackbar.make(binding.mainLayout, it, Snackbar.LENGTH_LONG).show()
            }
        } else code?.let {
            if (it.isNotEmpty()) Snackbar.make(binding.mainLayout, it, Snackbar.LENGTH_LONG).show()
        }
        // wishListPos must still point at the tapped row, as it is read here without a check.
        val productAdded = productsEdgeList[wishListPos].id
        if (preference.isLoggedIn()) wishListProductIds.add(productAdded)
        else {
            wishListProductIds.add(productAdded)
            loader.hide()
        }
        productsAdapter.wishListedProducts(wishListProductIds)
        // The first guest add returns the UUID that identifies the guest's list, and it is stored
        // once.
        if (preference.getWishListGuestUUID() == null) response?.data?.uuid?.let {
            preference.setWishListGuestUUID(it)
        }
        // Fresh status from the server replaces the local guess and moves the scroll back to the
        // row.
        getProductStatusForWishLists()
    }

    private fun onWishListRemoved(response: AdvancedWishListResponse?) {
        loader.hide()
        // The configured removal message wins over the server message when it is non-empty.
        val code = wishListLanguage?.successMessage?.forItemRemoved ?: ""
        when {
            code == "" -> response?.message?.let {
                if (it.isNotEmpty()) Snackbar.make(binding.mainLayout, it, Snackbar.LENGTH_LONG).show()
            }
            code.isNotEmpty() -> Snackbar.make(binding.mainLayout, code, Snackbar.LENGTH_LONG)
                .show()
        }
        val productRemoved = productsEdgeList[wishListPos].id
        if (preference.isLoggedIn()) wishListProductIds.remove(productRemoved)
        else wishListProductIds.remove(productRemoved)
        productsAdapter.wishListedProducts(wishListProductIds)
        getProductStatusForWishLists()
    }

    /**
     * The guest list reply replaces the marked ids wholesale with the product ids found in it.
     */
    private fun onWishListProductsLoaded(response: AdvancedWishListProducts?) {
        response?.let {
            it.data?.let {
                val productIds = mutableListOf<String>()
                for (data in it) {
                    // Entries without a product id are skipped through continue.
                    productIds.add(data.productId ?: continue)
                }
                wishListProductIds.clear()
                wishListProductIds.addAll(ArrayList<String>(productIds))
                productsAdapter.wishListedProducts(wishListProductIds)
            }
        }
    }

    /**
     * Stores the per-product status for the chooser and marks only products whose status is true.
     */
    private fun onWishListStatusLoaded(productStatus: ArrayList<AdvancedWishListProductModel>?) {
        loader.hide()
        productStatus?.let {
            wishListsStatus.clear()
            wishListsStatus.addAll(it)

            val wishListedProductsIds = it.filter { status ->
                status.status
            }.map { productStatus -> productStatus.productId }.toMutableList()

            wishListProductIds.clear()
            wishListProductIds.addAll(ArrayList<String>(wishListedProductsIds))
            productsAdapter.wishListedProducts(wishListProductIds)

            // After a toggle the list scrolls back to the tapped row, and the marker is cleared so
            // later status replies do not scroll.
            if (wishListPos != -1) {
                binding.rvProductList.smoothScrollToPosition(wishListPos)
                wishListPos = -1
            }
        }
    }


    // Shows the wish-list response message and reloads the user's wish lists.
    private fun onAdvancedWishListResponse(response: AdvancedWishListResponse?) {
        val mainLayout = binding.mainLayout
        val message = response?.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(mainLayout, message, Snackbar.LENGTH_LONG).show()
        }
        // After creating a list, the lists are fetched again; onWishListsLoaded then reopens the
        // chooser with the new list included.
        wViewModel.getListOfWishLists(
            advancedWishListService,
            "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
            Utils.convertBase64toID(preference.getUserId()),
            BaseApplication.DEV_URL
        )
    }

    /**
     * Wish-list failures hide both loaders and show the error text when there is any.
     */
    private fun onWishListError(e: Throwable?) {
        loader.hide()
        binding.progressBar.beGone()
        val mainLayout = binding.mainLayout
        val message = e?.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(mainLayout, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun updateCartBadge(textViewMenuBadge: TextView, count: Int?) {
        count?.let {
            Utils.updateCartMenu(it, textViewMenuBadge)
        } ?: Utils.updateCartMenu(0, textViewMenuBadge)
    }

    /**
     * Routes the action-view tap through the normal menu handling.
     */
    private fun onCartBadgeClicked(view: View) {
        cartMenu?.let {
            onOptionsItemSelected(it)
        }
    }

    private fun onSearchBadgeClicked(view: View) {
        searchMenu?.let {
            onOptionsItemSelected(it)
        }
    }

    /**
     * The cursor comes from the last loaded product rather than from the argument; an empty list
     * passes null.
     */
    private fun onLoadMore(endCursor: String?) {
        val lastCursor = if (productsEdgeList.isNotEmpty())
            productsEdgeList[productsEdgeList.lastIndex].cursors
        else
            null

        loadMoreProducts(lastCursor)
    }

    /**
     * Example: after a search-backed load the saved string is non-empty, so page 1 becomes 2;
     * after an unfiltered GraphQL-only load it is empty and page stays at 1.
     */
    private fun loadMoreProducts(nextCursor: String?) {
        cursor = nextCursor
        page = if (queryParam.isNotEmpty()) {
            page.plus(1)
        } else {
            1
        }
        binding.layoutLoader.beVisible()
        getAllProducts(false, true)
    }


    /**
     * Builds a one-item cart entry for the adapter's add button, picking the variant that matches
     * the latest quick-add selections, or the first variant when there are none or nothing
     * matches.
     */
    private fun onAddToCart(product: SearchProducts) {
        val optionsToBeChecked = variantsAdapter?.list?.joinToString(" / ", transform = AddToCartSelectedVariantSelector)
        var isAvailableToAddCart = true
        val cartModel = CartModel()
        cartModel.productTitle = product.title
        product.images?.let {
            cartModel.productImage = it._1
        }
        cartModel.productId = product.id?.encodeProductID()
        cartModel.productQuantity = 1
        val variantId: String?
        if (optionsToBeChecked == null) {
            // The first variant's isAvailable is unwrapped with !!; the item counts as unavailable
            // only when it is not available and no stock is left.
            if (!product.variants?.get(0)?.isAvailable!! && (product.variants?.get(0)?.inventoryQuantity
                    ?: 0) <= 0
            ) {
                isAvailableToAddCart = false
            }
            cartModel.productPrice = product.variants?.get(0)?.price
            cartModel.proVariantTitle = product.variants?.get(0)?.title
            variantId = product.variants?.get(0)?.id
        } else {
            // Exact title match: the joined selection "Blue / L" matches only a variant titled
            // "Blue / L".
            val filteredItem = product.variants?.filter {
                it.title == optionsToBeChecked
            }

            if (filteredItem.isNullOrEmpty()) {
                if (!product.variants?.get(0)?.isAvailable!! && (product.variants?.get(0)?.inventoryQuantity
                        ?: 0) <= 0
                ) {
                    isAvailableToAddCart = false
                }
                cartModel.productPrice = product.variants?.get(0)?.price
                cartModel.proVariantTitle = product.variants?.get(0)?.title!!
                variantId = product.variants?.get(0)?.id
            } else {
                if (!filteredItem[0].isAvailable!! && filteredItem[0].inventoryQuantity <= 0) {
                    isAvailableToAddCart = false
                }
                cartModel.productPrice = filteredItem[0].price
                cartModel.proVariantTitle = filteredItem[0].title!!
                variantId = filteredItem[0].id

            }
        }
        // A variant id must have been found, or the !! throws before anything is added.
        cartModel.proVariantId = variantId!!.encodeVariantID()
        cartModel.handle = productHandle
        cartModel.vendor = product.vendor
        cartModel.let {
            // The availability result is passed on as getProductDetails' second argument.
            getProductDetails(it, isAvailableToAddCart)
        }
    }

    /**
     * Maps a sort row to both sort keys, then reloads from the first page. Example: row 3,
     * "Alphabetically, Z-A", gives TITLE with isSort true and "title-descending".
     */
    private fun onBottomSheetItemSelected(position: Int?) {
        mBottomSheetDialogSorting?.dismiss()
        if (position != null) {
            isLoadedAllItems = true
            productsEdgeList.clear()
            when (position) {
                0 -> {
                    isSort = false
                    productCollectionSortKeys =
                        Storefront.ProductCollectionSortKeys.MANUAL
                    sortKey = "manual"
                }
                1 -> {
                    isSort = false
                    productCollectionSortKeys =
                        Storefront.ProductCollectionSortKeys.BEST_SELLING
                    sortKey = "best-selling"
                }
                2 -> {
                    isSort = false
                    productCollectionSortKeys =
                        Storefront.ProductCollectionSortKeys.TITLE
                    sortKey = "title-ascending"
                }
                3 -> {
                    isSort = true
                    productCollectionSortKeys =
                        Storefront.ProductCollectionSortKeys.TITLE
                    sortKey = "title-descending"
                }
                4 -> {
                    isSort = false
                    productCollectionSortKeys =
                        Storefront.ProductCollectionSortKeys.PRICE
                    sortKey = "price-ascending"
                }
                5 -> {
                    isSort = true
                    productCollectionSortKeys =
                        Storefront.ProductCollectionSortKeys.PRICE
                    sortKey = "price-descending"
                }
                6 -> {
                    isSort = true
                    productCollectionSortKeys =
                        Storefront.ProductCollectionSortKeys.CREATED
                    sortKey = "created-descending"
                }
                7 -> {
                    isSort = false
                    productCollectionSortKeys =
                        Storefront.ProductCollectionSortKeys.CREATED
                    sortKey = "created-ascending"
                }
            }
            // Marks the chosen row in the reused sort sheet.
            bottomSheetAdapter?.updateTextData(position)
            runOnUiThread {
                binding.progressBar.beVisible()
            }
            // Clearing cursor and page makes the reload fetch the first page, and the cleared list
            // makes it replace the old one.
            cursor = null
            page = 1
            getAllProducts(true)

        }
    }

    /**
     * A new value adapter is built on each tap; range filters get the "range" type and the slider
     * callback.
     */
    private fun onFilterSelect(it: Int) {
        filterSelected = it
        filterValues = productsFilters[it].data
        filterValueAdapter = BoostFilterValueAdapter(
            filterValues,
            if (productsFilters[filterSelected].displayType.equals(
                    "range",
                    true
                )
            ) "range" else "", ::onFilterValueSelect, ::onFilterValueSlide
        )
        binding.rvOptions.adapter = filterValueAdapter
        filterAdapter?.notifyDataSetChanged()
    }

    /**
     * For single-select filters every other value is cleared first, then the tapped one toggles.
     * Example: A selected and B tapped leaves only B selected; tapping a selected A leaves none.
     */
    private fun onFilterValueSelect(pos: Int) {
        if (productsFilters[filterSelected].selectType.equals("single", true)) {
            productsFilters[filterSelected].data.forEachIndexed { i, filterValue ->
                if (i != pos) {
                    filterValue.selected = false
                }
            }
            filterValues = productsFilters[filterSelected].data
        }
        productsFilters[filterSelected].data[pos].let {
            it.selected = !it.selected
            filterValues[pos].selected = it.selected
        }
        filterValueAdapter?.notifyDataSetChanged()
    }

    /**
     * Slider moves only store the range; nothing reloads until Apply or Clear.
     */
    private fun onFilterValueSlide(minValue: Float, maxValue: Float, pos: Int) {
        productsFilters[filterSelected].data[pos].let {
            it.minValue = minValue
            it.maxValue = maxValue
        }
    }


    /**
     * Opens the product page with the product id in its encoded form; a product with no id does
     * nothing.
     */
    private fun onProductSelected(product: SearchProducts) {
        val id = product.id?.encodeProductID()
        if (id != null) {
            startActivity(Intent(this@BoostProductListActivity, ProductDetailActivity::class.java).putExtra("ProductKey", id))
        }
    }

    // Adding or removing a product from wish lists (signed-in and guest), opening the wish-list
    // chooser, and the quick-add dialog's variant choice and product-detail navigation.
    private fun addQuickAddToCart(
        it: BottomSheetDialog,
        quickViewActivity: BoostProductListActivity,
        product: SearchProducts,
        variantId: View
    ) {
        // The sheet closes before the cart entry is built.
        it.dismiss()
        val selectedVariant: ArrayList<OptionsWithValues>? =
            quickViewActivity.variantsAdapter?.list
        var titleToFind: String? = null
        if (quickViewActivity.variantsAdapter != null && selectedVariant != null) {
            // The selection string joins each option's toString with " / "; it is compared with
            // variant titles below.
            titleToFind = selectedVariant.joinToString(" / ") { option -> option.toString() }
        }

        val mCartModel = CartModel()
        mCartModel.productTitle = product.title
        product.images?.let { images -> mCartModel.productImage = images._1 }
        mCartModel.productId = product.id?.encodeProductID()
        mCartModel.productQuantity = 1

        var currentVariant: List<Variants>? = null
        var hasQuantity = true
        // With no selection the first variant is used, and it counts as in stock when available or
        // holding quantity above zero.
        if (titleToFind == null) {
            currentVariant = product.variants
            hasQuantity = if (currentVariant?.get(0)?.isAvailable!! || (currentVariant?.get(0)?.inventoryQuantity ?: 0L) > 0) true else false
            mCartModel.productPrice = currentVariant?.get(0)?.price
            mCartModel.proVariantTitle = currentVariant?.get(0)?.title
            mCartModel.proVariantId = currentVariant?.get(0)?.id?.encodeVariantID()!!
        } else {
            currentVariant = product.variants?.filter { it.title == titleToFind }
            if (currentVariant != null && currentVariant.isNotEmpty()) {
                hasQuantity = if (currentVariant[0].isAvailable || currentVariant[0].inventoryQuantity > 0) true else false
                mCartModel.productPrice = currentVariant[0].price
                mCartModel.proVariantTitle = currentVariant[0].title!!
                mCartModel.proVariantId = currentVariant[0].id!!.encodeVariantID()!!
            } else {
                currentVariant = product.variants
                hasQuantity = if (currentVariant?.get(0)?.isAvailable!! || (currentVariant?.get(0)?.inventoryQuantity ?: 0L) > 0) true else false
                // When no variant matches the selection, the first variant is used with "0.00" as
                // the price fallback.
                mCartModel.productPrice = currentVariant?.get(0)?.price ?: "0.00"
                mCartModel.proVariantTitle = currentVariant?.get(0)?.title!!
                mCartModel.proVariantId = currentVariant?.get(0)?.id?.encodeVariantID()!!
            }
        }

        mCartModel.handle = quickViewActivity.productHandle
        mCartModel.vendor = product.vendor
        // The in-stock result goes to getProductDetails together with the entry.
        quickViewActivity.getProductDetails(mCartModel, hasQuantity)
    }

    private fun openQuickAddProductDetail(
        product: SearchProducts,
        it: BottomSheetDialog,
        quickViewActivity: BoostProductListActivity,
        variantId: View
    ) {
        // Product details open only when the product has an id, but the sheet is dismissed either
        // way.
        product.id?.let { productId ->
            quickViewActivity.startActivity(
                Intent(
                    quickViewActivity,
                    ProductDetailActivity::class.java
                ).putExtra("ProductKey", productId.encodeProductID())


            )
        }
        it.dismiss()
    }

    /**
     * Handles a wish-list tap on a row. Signed-in users go through the chooser when multiple lists
     * are enabled, or add and remove directly otherwise. Signed-out users without guest lists go
     * to login, and guests add or remove by UUID.
     */
    private fun onProductWishListed(
        product: SearchProducts, does_product_exist: Boolean, position: Int
    ) {
        this.wishListPos = position
        val productId = product.id
        val variantId = product.variants?.get(0)?.id

        if (preference.isLoggedIn()) {
            if (hasMultipleWishList) {

                // Held for saveWishListSelection, which adds the chosen list ids before sending.
                addProductToWishList = AddProductToWishList()
                addProductToWishList?.productId = productId
                addProductToWishList?.variantId = variantId
                addProductToWishList?.customerId = Utils.convertBase64toID(preference.getUserId())
                addProductToWishList?.shop = BaseApplication.DEV_URL

                // Any chooser already showing is cancelled before a new one opens.
                if (wishLists.isNotEmpty()) {
                    if (selectWishListDialog != null){
                        if (selectWishListDialog!!.isShowing) {
                            selectWishListDialog?.cancel()
                        }
                    }
                    selectWishListDialog()
                } else {
                    loader.show()
                    wViewModel.getListOfWishLists(
                        advancedWishListService,
                        "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                        Utils.convertBase64toID(preference.getUserId()), BaseApplication.DEV_URL
                    )
                }
            } else {
                loader.show()
                val mAdvancedWishListModel = AddProductToWishList()
                mAdvancedWishListModel.productId = productId
                mAdvancedWishListModel.variantId = variantId
                mAdvancedWishListModel.customerId = Utils.convertBase64toID(preference.getUserId())
                mAdvancedWishListModel.shop = BaseApplication.DEV_URL

                // Removal sends an empty wishListIds list along with the product and variant ids.
                if (does_product_exist) {
                    mAdvancedWishListModel.wishListIds = ArrayList()

                    wViewModel.removeProductFromWishList(
                        advancedWishListService,
                        "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                        mAdvancedWishListModel
                    )
                } else {
                    wViewModel.addProductToWishList(
                        advancedWishListService,
                        "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                        mAdvancedWishListModel
                    )
                }
            }

        } else if (!isGuestEnabled) {
            // The extras let the login screen know where the user came from.
            val intent: Intent = Intent(this, LoginActivity::class.java).apply {
                putExtra("loginFrom", "productList")
                    .putExtra("collectionTitle", collectionTitle)
                    .putExtra("productHandle", productHandle)
            }

            // A successful login refreshes wish-list status so the markers reflect the signed-in
            // user.
            startActivityForResult(intent) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    getProductStatusForWishLists()
                }
            }
        } else {
            // Guest requests carry the stored UUID, which is null before the first guest add.
            loader.show()
            addProductToWishListGuest = AddProductToWishListGuest()
            addProductToWishListGuest?.productId = productId
            addProductToWishListGuest?.variantId = variantId
            addProductToWishListGuest?.uuid = preference.getWishListGuestUUID()
            addProductToWishListGuest?.shop = BaseApplication.DEV_URL

            if (does_product_exist) {
                wViewModel.removeProductFromWishListGuest(
                    advancedWishListService,
                    "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                    addProductToWishListGuest!!
                )
            } else {
                wViewModel.addProductToWishListGuest(
                    advancedWishListService,
                    "Bearer " + mIntegration?.wishList?.advancedWishList?.key,
                    addProductToWishListGuest!!
                )
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun openCreateWishListDialog() {
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_create_wish_list, null)
        val mBuilder = AlertDialog.Builder(this).setView(mDialogView)
        mBuilder.setCancelable(true)
        val mAlertDialog = mBuilder.create()
        val btnCancel = mDialogView.findViewById<MaterialButton>(R.id.button_cancel)
        val btnSave = mDialogView.findViewById<MaterialButton>(R.id.button_yes)
        val etWishListName = mDialogView.findViewById<TextInputEditText>(R.id.et_wish_list_name)
        val tvDesc = mDialogView.findViewById<TextView>(R.id.tv_desc)
        tvDesc.beGone()
        val tvTitle = mDialogView.findViewById<TextView>(R.id.tv_title)

        btnSave.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        btnSave.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        // Without store settings the radius stays a raw 5, otherwise it is converted from dp
        btnSave.cornerRadius = wishlistSetting?.let {
            dpToPx(this, it.style?.buttonBorderRadius?.toFloat() ?: 5F)
        } ?: 5
        BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText?.let {
            if (it != "") {
                tvTitle.text = it
            }
        }
        // The save label is fixed English, while the cancel label follows the language settings.
        btnSave.text = "Save"

        btnCancel.text = mLanguage?.cancelButton ?: "Cancel"
        btnCancel.setOnClickListener { cancelWishListDialog(mAlertDialog, it) }
        // saveNewWishList validates the name and sends the create request.
        btnSave.setOnClickListener { saveNewWishList(mAlertDialog, etWishListName, this, it) }
        mAlertDialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun selectWishListDialog() {
        selectWishListDialog = BottomSheetDialog(this)
        @SuppressLint("InflateParams") val view =
            layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_sheet_title)
        val recyclerView = view.findViewById<RecyclerView>(R.id.bottom_sheet_list)
        // The iv_close image acts as the save button, shown with a check icon.
        val btnSave = view.findViewById<ImageView>(R.id.iv_close)
        val btnCancel = view.findViewById<ImageView>(R.id.iv_sheet_close)
        btnSave.beVisible()
        btnSave.setImageResource(R.drawable.ic_check)
        btnCancel.beVisible()
        // The default heading is used only when language settings exist but carry no heading text.
        BaseApplication.advancedWishListStoreSettings?.language?.let { language ->
            language.headingText?.let {
                tvTitle.text = it
            } ?: run {
                tvTitle.text = "Add To Wishlist"
            }
        }
        // The product's status entry gives the ids of lists already holding it; with no entry
        // nothing is preselected.
        val matchingStatus = wishListsStatus.firstOrNull { it.productId == addProductToWishList?.productId }
        val wishListIds = if (matchingStatus != null) matchingStatus.wishListIds else arrayListOf<String>()
        val wishListAdapter = WishListSelectionAdapter(
            this,
            wishLists,
            wishListIds!!
        ){ openCreateWishListDialog() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = wishListAdapter
        selectWishListDialog?.setContentView(view)
        selectWishListDialog?.show()

        btnCancel.setOnClickListener { closeSelectWishListDialog(this, it) }
        btnSave.setOnClickListener { saveWishListSelection(this, wishListAdapter, it) }
        selectWishListDialog?.show()
    }



    /**
     * Sets the quick-add cart button label; used when no configured label exists.
     */
    private fun setCartButtonText(text: String?) {
        bsButtonAddToCart?.text = text
    }

    /**
     * Order matters: configuration is copied before views are styled, the adapter exists before
     * any response arrives, observers are in place before the connectivity receiver starts the
     * first load, and the cart controller comes last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponents()
        initViews()
        setToolbar()
        setUpLanguage()
        setProductListAdapter()
        getIntentData()
        listenToViewModel()
        listenNotificationEvent()
        launchSearchAPI()
        addToCartController =
            AddToCartController(this, loader, binding.mainLayout, database, preference)
    }

    /**
     * Builds the product adapter over productsEdgeList itself, with the settings from the first
     * collection section, and hands it the activity's callbacks.
     */
    private fun setDataToAdapter() {
        val settings = if (collectionSetting?.isNotEmpty()!!) {
            collectionSetting?.get(0)?.data!!
        } else AppSectionData()
        productsAdapter = BoostProductListAdapter(
            activity = this,
            productsEdgeList = productsEdgeList,
            productListSetting = settings,
            isWishListEnable = AppFeatures.isWishListEnabled(),
            isShowComparePrice = settings.showComparePrice,
            isShowVendor = settings.showVendor,
            ::onQuickAdd,
            ::onAddToCart,
            ::onProductSelected,
            ::onProductWishListed,
            ::onLoadMore,
        )
        binding.rvProductList.adapter = productsAdapter
        // Two products per row.
        binding.rvProductList.layoutManager = GridLayoutManager(this, 2)
    }

    /**
     * Rebuilds both drawer lists for new filters, selecting the first filter; with no filters the
     * value list keeps its previous adapter.
     */
    private fun setFilterData() {
        filterSelected = 0
        if (productsFilters.isNotEmpty()) {
            filterValues = productsFilters[filterSelected].data
        }
        filterAdapter = BoostFilterAdapter(
            filterList = productsFilters,
            ::onFilterSelect,
        )
        binding.rvCategories.adapter = filterAdapter
        // With no filters there is no first filter whose values could be shown.
        if (productsFilters.isEmpty()) return

        val filterType =
            if (productsFilters[filterSelected].displayType.equals("range", true)) {
                "range"
            } else {
                ""
            }

        filterValueAdapter = BoostFilterValueAdapter(
            filterList = filterValues,
            filterType = filterType,
            ::onFilterValueSelect,
            ::onFilterValueSlide
        )
        binding.rvOptions.adapter = filterValueAdapter
    }

    /**
     * Shows the empty-state layout with its button hidden and hides the list.
     */
    private fun setPlaceHolder() {
        binding.rvProductList.beGone()
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun setProductListAdapter() {
        setDataToAdapter()
    }

    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        // The toolbar becomes the action bar but shows its own title view and a back image instead
        // of the built-in title and up arrow.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.let { ActionBarColors.setBackground(Color.WHITE, it) }
        window.addFlags(Int.MIN_VALUE)
        binding.textViewToolBarTitle.beVisible()
        binding.imageLeftMenu.beVisible()
        binding.imageViewToolbar.beGone()
        binding.textViewToolBarTitle.text = ""
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(com.bratelor.shopifymobileapp.R.drawable.ic_back)
        // The back image runs the same path as the system back button, so it also closes the
        // filter view first.
        binding.imageLeftMenu.setOnClickListener { onToolbarNavigationClick(this, it) }
    }

    /**
     * Sort, filter and drawer heading labels change only when the language settings provide them.
     */
    private fun setUpLanguage() {
        mLanguage?.sortButton?.let { binding.tvSort.text = it }
        mLanguage?.filterButton?.let { binding.tvFilter.text = it }
        mLanguage?.filterScreenHeading?.let { binding.tvSheetTitle.text = it }
    }

    /**
     * With the filter view open, back closes it and restores the toolbar instead of leaving the
     * screen.
     */
    override fun onBackPressed() {
        if (binding.filterView.isVisible()) {
            binding.filterView.beGone()
            binding.filterView.elevation = 0F
            binding.toolbar.beVisible()
            binding.toolbar.elevation = 8F
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                val intent = Intent(this, ShoppingCartActivity::class.java)
                Utils.startNewActivity(this, intent)
            }

            R.id.search -> {
                val intent = Intent(
                    this,
                    if (AppFeatures.isBoostEnabled()) BoostSearchActivity::class.java else SearchActivity::class.java
                )
                Utils.startNewActivity(this, intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Wish-list status is fetched again on every resume, so changes made on other screens show on
     * return.
     */
    override fun onResume() {
        super.onResume()
        getProductStatusForWishLists()
    }

    /**
     * Disposing stops the event subscription from reloading a destroyed activity.
     */
    override fun onDestroy() {
        collectionEvents?.dispose()
        collectionEvents = null
        super.onDestroy()
    }

    companion object {

        private fun closeSelectWishListDialog(
            activity: BoostProductListActivity,
            it: View?
        ) {
            activity.selectWishListDialog?.cancel()
        }

        /**
         * Saves the chooser result: the pending add request gets the chosen list ids and is sent,
         * or the product is removed when no list is chosen. Offline, only the no-internet message
         * appears.
         */
        private fun saveWishListSelection(
            activity: BoostProductListActivity,
            adapter: WishListSelectionAdapter,
            view: View?
        ) {
            activity.selectWishListDialog?.cancel()

            val selectedList = adapter.getSelectedData().filter { it.isSelected }
            val selectedIds = selectedList.map { it.id }
            if (Utils.checkConnection(activity)) {
                activity.loader.show()
                activity.addProductToWishList?.wishListIds = ArrayList(selectedIds)
                // Nothing chosen means the product should leave all lists, so a remove request is
                // sent instead of an add.
                if(selectedIds.isEmpty()){
                    activity.wViewModel.removeProductFromWishList(
                        activity.advancedWishListService,
                        "Bearer ${activity.mIntegration?.wishList?.advancedWishList?.key}",
                        activity.addProductToWishList!!
                    )
                }else {
                    activity.wViewModel.addProductToWishList(
                        activity.advancedWishListService,
                        "Bearer ${activity.mIntegration?.wishList?.advancedWishList?.key}",
                        activity.addProductToWishList!!
                    )
                }


            } else {
                activity.mLanguage?.noInternetConnection?.let {
                    if (it.isNotEmpty()) {
                        Snackbar.make(activity.binding.mainLayout, it, Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }



        /**
         * Creates a new wish list from the entered name once the dialog closes;
         * onAdvancedWishListResponse then reloads the lists.
         */
        private fun saveNewWishList(
            mAlertDialog: AlertDialog,
            etWishListName: TextInputEditText,
            activity: BoostProductListActivity,
            it: View?
        ) {
            mAlertDialog.cancel()
            // A blank or space-only name is rejected with a toast before any request.
            if (etWishListName.text.toString().trim() == "") {
                "Please enter wishlist name".showToast(activity)
                return
            }
            if (Utils.checkConnection(activity)) {
                activity.selectWishListDialog?.cancel()

                activity.loader.show()
                val body = CreateAWishList()
                body.customerId = Utils.convertBase64toID(activity.preference.getUserId())
                body.name = etWishListName.text.toString()
                body.shop = BaseApplication.DEV_URL

                activity.wViewModel.createAWishList(
                    activity.advancedWishListService,
                    "Bearer ${activity.mIntegration?.wishList?.advancedWishList?.key}",
                    body
                )
            } else {
                activity.mLanguage?.noInternetConnection?.let {
                    if (it.isNotEmpty()) {
                        Snackbar.make(activity.binding.mainLayout, it, Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }

        private fun cancelWishListDialog(
            mAlertDialog: AlertDialog,
            it: View?
        ) {
            mAlertDialog.cancel()
        }

        /**
         * Delegates to onBackPressed, so the filter-view check applies here too.
         */
        private fun onToolbarNavigationClick(activity: BoostProductListActivity, view: View) {
            activity.onBackPressed()
        }
    }
}
