/*
 * Runs a product search screen that queries one of two backends as the user types: the Searchanise
 * REST service when AppFeatures.isSearchaniseEnable is set, and otherwise a GraphQL search with
 * cursor paging, both sent through SearchViewModel. getSearchProducts builds each request, and the
 * view model's LiveData hands the answer to handleSearchProducts or onSearchaniseResponse. Those
 * fill lists that the adapters hold by reference, so the lists are changed in place and then the
 * adapters are notified. cursor, isTextUpdate and oldApi decide whether a response replaces or
 * extends the results, and whether a request is sent at all. Searchanise facets feed a filter
 * panel whose choices are written back into the facet buckets and become restrictBy parameters on
 * the next request, while a quick-add bottom sheet lets the user pick a variant and hands a
 * CartModel to AddToCartController.
 */
package com.bratelor.shopifymobileapp.ui.search

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.hideKeyboard
import com.bratelor.shopifymobileapp.commons.extensions.initBtn
import com.bratelor.shopifymobileapp.commons.extensions.initTxt
import com.bratelor.shopifymobileapp.commons.extensions.isKeyboardShowing
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.extensions.setButtonFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextColorSetting
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivitySearchBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.Bucket
import com.bratelor.shopifymobileapp.repository.models.responseModel.Facet
import com.bratelor.shopifymobileapp.repository.models.responseModel.HideSearchResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchCategory
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchItem
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchanizeItemResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyCollectionByHandle
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.SearchaniseProductListAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds two parallel sets of result state, one per backend: productsEdgeList with productsAdapter
 * for GraphQL, and the searchanize lists with their adapters for Searchanise. Only the set chosen
 * in initViews gets an adapter bound to productList.
 */
class SearchActivity : BaseActivity() {
    /**
     * Built by Koin with this activity as its parameter, and used only to build
     * AddToCartController in onCreate.
     */
    private val mLoader: ProgressUtil by inject { parametersOf(this) }
    /**
     * Observed only for its errorResponse, whose messages onProgressError shows as a snackbar.
     */
    private val mWishListViewModel by viewModel<ProductListViewModel>()
    /**
     * Source of searchProductResponse, searchaniseProductResponse and errorResponse, which
     * listenToViewModel observes. doSearch and doSearchaniseSearch start the requests.
     */
    private val mViewModel by viewModel<SearchViewModel>()
    private val preference by inject<SharedPreferences>()
    /**
     * Supplies the cart quantity LiveData for the menu badge and is also passed to
     * AddToCartController.
     */
    private val database by inject<CartContract>()

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Read once when the activity is constructed. When it is null, onQuickAdd leaves the vendor
     * and compare-price views as they were inflated.
     */
    private val pageSettings = BaseApplication.productPage?.data
    private val mLanguage = BaseApplication.language
    /**
     * Button colours used across the screen. Several call sites pass bgColor or textColor through
     * !! into Color.parseColor, so a missing colour throws at those points.
     */
    private val mAppButton = BaseApplication.appButton

    // Menu
    private var searchMenu: MenuItem? = null
    /**
     * Set in onCreateOptionsMenu together with searchMenu. Before the menu exists both are null,
     * and the click forwarders do nothing.
     */
    private var cartMenu: MenuItem? = null
    /**
     * These three quick-view fields point at the views of the sheet that onQuickAdd built most
     * recently, so getSelectedVariant updates that sheet.
     */
    private var bsButtonAddToCart: MaterialButton? = null
    private var tvQuickViewComparePrice: TextView? = null
    private var tvQuickViewPrice: TextView? = null
    /**
     * Created at the end of onCreate and used only by onQuickAddCart.
     */
    private var addToCartController: AddToCartController? = null

    // adapter
    private var productsAdapter: ProductListAdapter? = null
    /**
     * Assigned only in the multi-option branch of onQuickAdd. getSelectedVariant and
     * onQuickAddCart join its list into a variant title, and a null adapter makes both treat the
     * selection as absent.
     */
    private var variantsAdapter: QuickViewOptionsAdapter? = null
    /**
     * Receives suggestion strings from onSearchaniseResponse. Tapping one copies it into the
     * search box.
     */
    private var adapterSuggestions: AdapterSuggestions? = null
    private var filterAdapter: FilterAdapter? = null
    private var filterValueAdapter: FilterValueAdapter? = null
    /**
     * Shows searchanizeFacetList as a row of horizontal chips, and is created only when
     * Searchanise is enabled.
     */
    var searchaniseFacetAdapter: FacetAdapter? = null
    var searchaniseProductsAdapter: SearchaniseProductListAdapter? = null


    // pagination
    var scrollListener: OnScrollListener? = null
    /**
     * Null means the next request asks for a first page, while a non-null value is the GraphQL
     * cursor of the last loaded edge. handleSearchProducts and setProductsToList use it to choose
     * between replacing the list under the full-screen spinner and appending to it under the
     * bottom loader.
     */
    var cursor: String? = null
    /**
     * Header settings decide whether the cart menu item is visible and which icons the menu loads.
     */
    private val header = BaseApplication.header

    // Networking
    private lateinit var restService: RestInterface
    private var adminService: RestInterface? = null

    // Binding
    lateinit var binding: ActivitySearchBinding

    // flag
    private var isLoadedAllItems = true
    private var collectionSetting = BaseApplication.collectionPage
    /**
     * The same list instance is passed to ProductListAdapter, so it is cleared and refilled in
     * place and the adapter is notified afterwards.
     */
    private var productsEdgeList = ArrayList<ShopifyProductEdge>()
    /**
     * Display is what the adapter shows, with hidden-tag items removed. Size keeps every item
     * received, and its size is the Searchanise startIndex. Example: a page of 20 with 3 hidden
     * items leaves 17 shown and 20 counted, so the next page asks from startIndex 20.
     */
    var searchanizeProductListDisplay = ArrayList<SearchItem>()
    var searchanizeProductListSize = ArrayList<SearchItem>()
    /**
     * Categories from Searchanise responses, which searchaniseFacetAdapter shows as chips.
     */
    var searchanizeFacetList = ArrayList<SearchCategory>()
    /**
     * Reused for every quick-add sheet: it is cleared, refilled from the product's options and
     * handed to QuickViewOptionsAdapter by reference.
     */
    private var variantOptionsList = ArrayList<ShopifyOptions>()
    /**
     * Buckets of the facet at filterSelected, as bound to the value list in the filter panel.
     */
    private var filterValues = ArrayList<Bucket>()
    /**
     * Facets kept from the last fresh Searchanise response. FilterAdapter holds this same
     * instance, and getSearchProducts reads bucket selections and ranges from it.
     */
    private var productsFilters = ArrayList<Facet>()
    /**
     * Index into productsFilters of the facet whose values are shown. It is reset to 0 when a
     * fresh response rebuilds the facets.
     */
    private var filterSelected = 0
    /**
     * Follows the keyboard listener set up in initViews. Suggestions are shown only while it is
     * true.
     */
    private var isKeyboardShowing = false
    /**
     * True makes the next Searchanise response replace the results and rebuild the filters, and
     * false makes it append. Text changes and reconnects set it to true, and loadMoreProducts sets
     * it to false.
     */
    var isTextUpdate = true

    /**
     * The last Searchanise parameter string sent. An identical string is not sent again, and it is
     * reset when the text is emptied so the same query can run again later.
     */
    private var oldApi = ""

    // ----------------------
    // Functions
    // ----------------------

    fun getSearchProducts() {
        // Sends one search for the trimmed text, or clears the results when the text is empty.
        // firstIndex is the page size, sent as maxResults on the Searchanise path.
        val firstIndex = 20
        // Because the text is trimmed, input made only of whitespace takes the clear branch.
        val text = binding.autoSearch.text.toString().trim()

        if (text != "") {
            // Logged on every non-empty call, so page loads and filter applies count as searches
            // too.
            GoogleAnalyticsManager.logGoogleAnalyticsEvent(
                BaseApplication.mTracker,
                firebaseAnalytics,
                "AnalyticsEventSearch"
            )
            // Built on both paths but sent only on the GraphQL one. A null cursor asks for the
            // first page.
            val query = GraphQLQuery.searchQuery(text, cursor)
            val requestBody =
                query.toString().toRequestBody("application/graphql".toMediaTypeOrNull())
            when {
                AppFeatures.isSearchaniseEnable -> {
                    // Turns filter selections into restrictBy pairs. For a select facet with Red
                    // and Blue selected, lists.toString() gives "[Red, Blue]". The brackets are
                    // stripped, commas become "|" and "| " collapses, which gives
                    // restrictBy[attribute]=Red|Blue&.
                    var restrictBy = ""
                    productsFilters.forEach { filterData ->
                        val lists: ArrayList<Any?> = ArrayList()
                        if (filterData.type == "select") {
                            filterData.buckets.filter { it.selected }.forEach {
                                lists.add(it.value)
                            }
                            if (lists.isNotEmpty()) {
                                val key = "restrictBy[" + filterData.attribute + "]"
                                val data = lists.toString()
                                restrictBy += key + "=" + data.replace("[", "").replace("]", "")
                                    .replace(",", "|").replace("| ", "|") + "&"
                            }
                        } else {
                            // Range facets: a bucket counts once its minValue or maxValue differs
                            // from the -1 that forwardFilterClearClick writes. With min 10.0 and
                            // max 50.0 the list prints as "[10.0, 50.0]" and becomes
                            // restrictBy[attribute]=10.0,50.0&.
                            filterData.buckets.forEach { valuesData ->
                                if (valuesData.minValue != -1f || valuesData.maxValue != -1f) {
                                    lists.add(valuesData.minValue.toString())
                                    lists.add(valuesData.maxValue.toString())

                                    val key = "restrictBy[" + filterData.attribute + "]"
                                    val data = lists.toString()
                                    restrictBy += key + "=" + data.replace("[", "").replace("]", "")
                                        .replace(", ", ",") + "&"
                                }
                            }
                        }
                    }
                    // startIndex is the number of items received so far, hidden ones included, so
                    // paging resumes where the service left off. After any reset of the lists it
                    // is 0.
                    val params =
                        restrictBy + "api_key=${AppFeatures.searchaniseKey ?: ""}&q=${URLEncoder.encode(text, "UTF-8")}" + "&sortBy=relevance&sortOrder=desc" + "&items=true&pages=true&categories=true&suggestions=true&queryCorrection=true" + "&facets=true&facetsShowUnavailableOptions=false&startIndex=${searchanizeProductListSize.size}&maxResults=$firstIndex"

                    // Skips a request whose parameters match the last one sent, for example when
                    // the watcher fires again with unchanged text and filters.
                    if (oldApi == params) {
                        return
                    }
                    oldApi = params
                    // A fresh RestClient for the Searchanise base URL is built on every request.
                    mViewModel.doSearchaniseSearch(
                        RestClient(this, "https://www.searchanise.com/").apiService,
                        AppFeatures.searchaniseKey ?: "",
                        params
                    )
                }
                else -> {
                    // The !! on storefrontAccessToken throws when no credential is loaded.
                    mViewModel.doSearch(
                        restService,
                        BaseApplication.credential?.storefrontAccessToken!!,
                        requestBody
                    )
                }
            }
        } else {
            oldApi = ""
            // The clear touches the result views, so it is run on the UI thread.
            runOnUiThread { forwardSearchClear() }
        }
    }

    // Empties the results and shows the placeholder once the search text is cleared
    private fun forwardSearchClear() {
        // Posting defers the clear until the list's pending work has run. The list set for the
        // active backend is emptied, and its adapters are notified of the empty state.
        binding.productList.post {
            if (AppFeatures.isSearchaniseEnable) {
                searchanizeProductListDisplay.clear()
                searchanizeProductListSize.clear()
                searchanizeFacetList.clear()
                searchaniseProductsAdapter?.notifyDataSetChanged()
                searchaniseFacetAdapter?.notifyDataSetChanged()
            } else {
                productsEdgeList.clear()
                productsAdapter?.notifyDataSetChanged()
            }
            binding.productList.beGone()
            binding.rvFacets.beGone()
            binding.layoutPlaceHolder.mainLayout.beVisible()
            binding.progressBar.beGone()
        }
    }

    /**
     * Builds and shows a bottom sheet for one product. It styles the views and resets option
     * picks, then either judges stock from the first variant or sets up an option picker, and
     * finally wires the add-to-cart and view-detail buttons to this sheet.
     */
    @SuppressLint("SetTextI18n")
    private fun onQuickAdd(node: ShopifyProductNode) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_quick_add, null)
        val buttonView = view.findViewById<View>(R.id.buttonView) as MaterialButton
        // Kept in fields rather than locals because getSelectedVariant updates the price and the
        // button after later option picks.
        tvQuickViewPrice = view.findViewById<View>(R.id.tvProductPrice) as TextView
        bsButtonAddToCart = view.findViewById<View>(R.id.buttonAddToCart) as MaterialButton
        tvQuickViewComparePrice = view.findViewById<View>(R.id.tvProductComparePrice) as TextView
        val tvTitle = view.findViewById<View>(R.id.tvProductTitle) as TextView
        val tvVendor = view.findViewById<View>(R.id.tvProductVendor) as TextView
        val ivProduct = view.findViewById<View>(R.id.ivProduct) as ImageView
        val rvOptionsList = view.findViewById<View>(R.id.rvOptionsList) as RecyclerView
        val constraintLayout = view.findViewById<View>(R.id.constraintLayout) as ConstraintLayout

        tvTitle.setTextFontSizeColor(this, BaseApplication.appHeadingFont)
        tvVendor.setTextFontSizeColor(this, BaseApplication.appBodyFont)
        tvQuickViewPrice?.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        tvQuickViewComparePrice?.setTextFontSize(this, BaseApplication.appBodyFont)

        tvQuickViewComparePrice?.setTextColorSetting(BaseApplication.appSubHeadingFont)
        bsButtonAddToCart?.text =
            BaseApplication.language?.addToCartButton ?: "ADD TO CART"
        // Adds the strike-through flag to whatever paint flags the view already has.
        tvQuickViewComparePrice?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        bsButtonAddToCart?.initBtn(mAppButton?.bgColor, mAppButton?.bgColor)
        bsButtonAddToCart?.initTxt(mAppButton?.textColor, mAppButton?.textColor)

        buttonView.setButtonFontSize(this, BaseApplication.appSubHeadingFont)

        // The !! on bgColor throws when no app button colour is configured.
        buttonView.strokeColor = ColorStateList.valueOf(Color.parseColor(mAppButton?.bgColor!!))
        buttonView.setTextColor(Color.parseColor(mAppButton?.bgColor!!))

        // A configured borderRadius is converted from dp to pixels, using 5f when it is missing.
        // When appButton itself is null, the radius is a plain 5 pixels.
        buttonView.cornerRadius = BaseApplication.appButton?.let {
            dpToPx(it.borderRadius?.toFloat() ?: 5f)
        } ?: 5

        BaseApplication.language?.viewDetailButton?.let {
            buttonView.text = it
        }

        if (BaseApplication.language?.addToCartButton != null) {
            bsButtonAddToCart?.text = BaseApplication.language?.addToCartButton
        } else {
            setCartButtonText("ADD TO CART")
        }

        // With vendor display on, a non-empty vendor is shown and an empty one hidden, while a
        // null vendor leaves the view as inflated. Without pageSettings nothing here changes.
        if (pageSettings != null) {
            if (pageSettings.isVendor) {
                if (node.vendor != null) {
                    if (node.vendor != "") {
                        tvVendor.text = node.vendor
                    } else {
                        tvVendor.beGone()
                    }
                }
            } else {
                tvVendor.beGone()
            }
        }

        // Visibility set here can be overridden below, because a null compareAtPrice hides the
        // view again.
        if (pageSettings != null) {
            if (pageSettings.isComparePrice) {
                tvQuickViewComparePrice?.beVisible()
            } else {
                tvQuickViewComparePrice?.beGone()
            }
        }
        // Clears every option's selectedValue, null ones included, so each sheet starts with
        // nothing picked. The node's own option objects are changed.
        node.options?.forEachIndexed { index, providerData ->
            if (providerData.selectedValue != "") {
                node.options?.get(index)?.selectedValue = ""
            }
        }

        variantOptionsList.clear()
        node.options?.let {
            variantOptionsList.addAll(it)
            // Index 0 is read without a size check, so an empty options list throws here.
            if (variantOptionsList[0].values.isNullOrEmpty().not()) {
                // A first value of "Default Title" is taken to mean there is nothing to pick. The
                // first variant's stock then sets the button, and that variant's prices are shown.
                if (variantOptionsList[0].values?.get(0) == "Default Title") {
                    if (node.variants?.edges?.get(0)?.node?.isAvailableForSale == true) {
                        bsButtonAddToCart?.initBtn(mAppButton?.bgColor, mAppButton?.bgColor)
                        bsButtonAddToCart?.initTxt(mAppButton?.textColor, mAppButton?.textColor)
                        if (BaseApplication.language?.addToCartButton != null) {
                            bsButtonAddToCart?.text = BaseApplication.language?.addToCartButton
                        } else {
                            setCartButtonText("ADD TO CART")
                        }
                        bsButtonAddToCart?.isEnabled = true
                    } else {
                        // out of stock
                        bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                        bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                        if (BaseApplication.language?.soldOut != null) {
                            bsButtonAddToCart?.text = BaseApplication.language?.soldOut
                        } else {
                            setCartButtonText("SOLD OUT")
                        }
                        bsButtonAddToCart?.isEnabled = false
                    }
                    // Shows the first variant's price, and a null compareAtPrice hides the compare
                    // view.
                    node.variants?.edges?.get(0)?.node?.price?.let { price ->
                        tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(price)
                    }
                    node.variants?.edges?.get(0)?.node?.compareAtPrice?.let { compareAtPrice ->
                        tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(compareAtPrice)
                    } ?: tvQuickViewComparePrice?.beGone()
                } else {
                    // Initializing recycler view options
                    val layoutManager = LinearLayoutManager(this)
                    // Each change the adapter reports re-runs getSelectedVariant against the
                    // product's variants.
                    variantsAdapter =
                        QuickViewOptionsAdapter(
                            this,
                            variantOptionsList
                        ) {
                            getSelectedVariant(node)
                        }
                    rvOptionsList.adapter = variantsAdapter
                    rvOptionsList.layoutManager = layoutManager
                    // The first evaluation is dispatched to the main thread, so it runs after this
                    // method returns, with every option still empty. The joined empty values match
                    // no ordinary variant title, which leaves the button disabled until a full
                    // selection matches.
                    GlobalScope.launch {
                        withContext(Dispatchers.Main) { getSelectedVariant(node) }
                    }
                }
            } else {
                // When the first option has no values, only the first variant's price is shown.
                node.variants?.edges?.get(0)?.node?.price?.let { price ->
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(price)
                }
            }
        }

        node.title?.let { tvTitle.text = it }

        // Uses the first collection page entry, or default settings when the list is empty. The !!
        // calls throw when collectionSetting, or that entry's data, is null.
        val settings = if (collectionSetting?.isNotEmpty()!!) collectionSetting?.get(0)?.data!!
        else AppSectionData()

        val cs = ConstraintSet()
        cs.clone(constraintLayout)
        // "square" gives the image a 1:1.25 ratio, and any other value gives 1:1.4.
        cs.setDimensionRatio(
            ivProduct.id,
            if (settings.productImageType == "square") "1:1.25" else "1:1.4"
        )
        cs.applyTo(constraintLayout)

        // Fill mode crops and shows the placeholder at once. Glide below centre-crops the loaded
        // image in either mode.
        if (settings.imageViewType == "fill") {
            ivProduct.scaleType = ImageView.ScaleType.CENTER_CROP
            ivProduct.setImageResource(R.drawable.place_holder)
        }
        // Loads only the first image, with the placeholder as its thumbnail.
        node.images?.edges?.let { edges ->
            if (edges.isNotEmpty()) {
                edges[0].node?.originalSrc?.let { imageUrl ->
                    Glide.with(this).load(imageUrl)
                        .thumbnail(Glide.with(this).load(R.drawable.place_holder))
                        .centerCrop()
                        .into(ivProduct)
                }
            }
        }

        // Both listeners capture this sheet, so the handlers can dismiss it.
        bsButtonAddToCart?.setOnClickListener { onQuickAddCart(bottomSheetDialog, node) }

        buttonView.setOnClickListener { onQuickAddDetail(node, bottomSheetDialog) }

        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }


    /**
     * Hides the search item, shows the cart item according to header.cart, and tints the search
     * icon. It also loads the header icons, colours the badge, and routes taps on the custom
     * action views to onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)
        searchMenu?.isVisible = false

        if (header?.cart != null) {
            cartMenu?.isVisible = header?.cart!!
        }
        val searchIcon = searchMenu?.icon
        if (searchIcon != null) {
            // mutate() gives this drawable its own state, so the tint does not reach other users
            // of the same icon resource.
            searchIcon.mutate()
            // BlendModeColorFilter needs API 29, so older versions use the deprecated PorterDuff
            // overload with SRC_ATOP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                searchIcon.colorFilter = BlendModeColorFilter(
                    ContextCompat.getColor(
                        this, R.color.colorBlack
                    ), BlendMode.SRC_ATOP
                )
            } else {
                @Suppress("DEPRECATION") searchIcon.setColorFilter(
                    ContextCompat.getColor(
                        this, R.color.colorBlack
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        // Both menu items need an action layout that is a CoordinatorLayout, otherwise this cast
        // throws.
        val menuSearch: ViewGroup = searchMenu?.actionView as CoordinatorLayout
        val relativeLayoutMenuSearch =
            menuSearch.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)

        val ivSearch = menuSearch.findViewById<ImageView>(R.id.menu_search_icon)

        header?.searchIcon?.src?.let {
            Glide.with(this).load(it).into(ivSearch)
        }
        val viewCart: ViewGroup = cartMenu?.actionView as CoordinatorLayout
        val relativeLayoutMenuCart = viewCart.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)

        val textViewMenuBadge = viewCart.findViewById<View>(R.id.menu_badge) as TextView
        val ivCart = viewCart.findViewById<ImageView>(R.id.menu_cart_icon)

        header?.cartIcon?.src?.let {
            Glide.with(this).load(it).into(ivCart)
        }
        // The badge text takes the button text colour, and its background is tinted with the
        // button colour the same way as the search icon.
        mAppButton?.textColor?.let { textViewMenuBadge.setTextColor(Color.parseColor(it)) }
        textViewMenuBadge.background?.let { background ->
            mAppButton?.bgColor?.let { bgColor ->
                background.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    background.colorFilter = BlendModeColorFilter(
                        Color.parseColor(bgColor), BlendMode.SRC_ATOP
                    )
                } else {
                    @Suppress("DEPRECATION") background.setColorFilter(
                        Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        }
        // Observed with the activity as lifecycle owner. updateCartBadge shows a null count as 0.
        database.getQuantityCount().observe(this) {
            updateCartBadge(textViewMenuBadge, it)
        }
        // Taps on an action view do not reach onOptionsItemSelected on their own, so they are
        // forwarded by hand.
        relativeLayoutMenuCart.setOnClickListener {
            onCartMenuClick()
        }
        relativeLayoutMenuSearch.setOnClickListener {
            onSearchMenuClick()
        }
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Closes the panel and restarts the search from the first page. A null cursor and empty lists
     * give startIndex 0, and resetting the scroll listener's total makes later load-more triggers
     * count from zero. When the filters changed, the new restrictBy makes the parameters differ
     * from oldApi, so the request is sent.
     */
    private fun applyFilter() {
        binding.filterView.beGone()
        binding.toolbar.beVisible()
        binding.toolbar.elevation = 8f
        cursor = null
        productsEdgeList.clear()
        searchanizeFacetList.clear()
        searchanizeProductListDisplay.clear()
        searchanizeProductListSize.clear()
        productsAdapter?.notifyDataSetChanged()
        searchaniseFacetAdapter?.notifyDataSetChanged()
        searchaniseProductsAdapter?.notifyDataSetChanged()
        binding.progressBar.beVisible()
        scrollListener?.setPreviousTotal(0)
        getSearchProducts()
    }

    /**
     * Shows the no-internet layout with the localised message or a built-in fallback, and hides
     * the spinner and the empty-results placeholder.
     */
    private fun callNoInternetView() {
        val tvMessage =
            binding.layoutNoInternet.mainLayout.findViewById<View>(R.id.tv_message) as TextView
        tvMessage.text =
            this.mLanguage?.noInternetConnection
                ?: "Slow or no Internet connection.\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /**
     * Matches the picked option values against variant titles. Values are joined with " / ", so
     * Size M and Color Red give "M / Red", which must equal a variant title exactly. Each variant
     * checked before a match sets the button to the unavailable state. On a match, stock decides
     * between add-to-cart and sold out, and the loop stops. With no match the button stays
     * disabled.
     */
    @SuppressLint("SetTextI18n")
    internal fun getSelectedVariant(node: ShopifyProductNode) {
        val selectedOptions = variantsAdapter?.list?.joinToString(" / ") {
            it.selectedValue.toString()
        }

        // The !! throws when the product has no variants connection.
        for (item in node.variants?.edges!!) {
            if (selectedOptions == item.node?.title) {
                if (item.node?.isAvailableForSale == true) {
                    bsButtonAddToCart?.initBtn(mAppButton?.bgColor, mAppButton?.bgColor)
                    bsButtonAddToCart?.initTxt(mAppButton?.textColor, mAppButton?.textColor)
                    if (BaseApplication.language?.addToCartButton != null) {
                        bsButtonAddToCart?.text = BaseApplication.language?.addToCartButton
                    } else {
                        setCartButtonText("ADD TO CART")
                    }
                    bsButtonAddToCart?.isEnabled = true
                } else {
                    // Outofstock
                    bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                    bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                    if (BaseApplication.language?.soldOut != null) {
                        bsButtonAddToCart?.text = BaseApplication.language?.soldOut
                    } else {
                        setCartButtonText("SOLD OUT")
                    }
                    bsButtonAddToCart?.isEnabled = false
                }
                break
            } else {
                // Variant does not match the selection
                bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                this.mLanguage?.unavailableButton
                    ?.let {
                        bsButtonAddToCart?.text = it
                    }
                bsButtonAddToCart?.isEnabled = false
            }
        }
        // Prices come from the matching variant, or from the first variant when nothing matches or
        // no picker exists.
        selectedOptions?.let { option ->
            val variants = node.variants?.edges?.filter { it.node?.title == option }

            if (variants.isNullOrEmpty().not()) {
                variants?.get(0)?.node?.price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                }
                variants?.get(0)?.node?.compareAtPrice?.let {
                    tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(it)
                } ?: tvQuickViewComparePrice?.beGone()
            } else {
                node.variants?.edges?.get(0)?.node?.price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                }
                node.variants?.edges?.get(0)?.node?.compareAtPrice?.let {
                    tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(it)
                } ?: tvQuickViewComparePrice?.beGone()
            }
        } ?: run {
            node.variants?.edges?.get(0)?.node?.price?.let {
                tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
            }
            node.variants?.edges?.get(0)?.node?.compareAtPrice?.let {
                tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(it)
            } ?: tvQuickViewComparePrice?.beGone()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initPlaceHolder() {
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        Glide.with(this).load(R.drawable.ic_box).into(binding.layoutPlaceHolder.ivPlaceholderImage)

        if (mLanguage?.noSearchResult != null) {
            binding.layoutPlaceHolder.tvPlaceholderMessage.text = mLanguage?.noSearchResult
        } else {
            binding.layoutPlaceHolder.tvPlaceholderMessage.text = "Search result not found"
        }
    }

    /**
     * A tapped suggestion empties the Searchanise lists and writes its text into the box, which
     * fires the watcher and so starts a new search.
     */
    private fun initSearch() {
        adapterSuggestions = AdapterSuggestions {
            searchanizeProductListDisplay.clear()
            searchanizeProductListSize.clear()
            binding.autoSearch.setText(it)
            binding.rvSuggestions.beGone()
            hideKeyboard()
        }

        binding.rvSuggestions.layoutManager = LinearLayoutManager(this)
        binding.rvSuggestions.adapter = adapterSuggestions

        binding.autoSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including setText calls from suggestions and facet chips and the
            // clear button. Empty text hides the suggestions and still goes through the search
            // step below.
            override fun afterTextChanged(str: Editable) {
                // EMPTY SEARCH QUERY
                if (str.isEmpty()) {
                    binding.rvSuggestions.beGone()
                }

                // Offline edits send nothing, and show a snackbar only when a message is
                // configured.
                if (Utils.checkConnection(this@SearchActivity)) {
                    // Starts on the IO dispatcher but switches straight to Main, so the reset and
                    // afterTextChangedSearch run on the UI thread after this callback returns.
                    CoroutineScope(Dispatchers.IO).launch {
                        withContext(Dispatchers.Main) {
                            // A text change resets the cursor and marks the next Searchanise
                            // answer as fresh.
                            cursor = null
                            isTextUpdate = true
                            afterTextChangedSearch()
                        }
                    }
                } else {
                    val message = this@SearchActivity.mLanguage?.noInternetConnection
                    if (!message.isNullOrEmpty()) {
                        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        })
        binding.ivClose.setOnClickListener {
            initSearchClear()
        }
    }

    private fun initViews() {
        // A hidden keyboard hides the suggestions. A shown keyboard with text in the box shows
        // them again if the adapter holds any.
        binding.constraintLayout.isKeyboardShowing {
            isKeyboardShowing = it
            when {
                !isKeyboardShowing -> {
                    binding.rvSuggestions.beGone()
                }
                binding.autoSearch.text.toString().isNotEmpty() -> {
                    if (this.adapterSuggestions?.lists.isNullOrEmpty().not()) {
                        binding.rvSuggestions.beVisible()
                    }
                }
            }
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // The !! throws when the GraphQL base URL is not set. adminService is built only when an
        // app domain exists.
        restService =
            RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
        BaseApplication.appDomain?.domain?.let {
            adminService =
                RestClient(this, "$it/").apiService
        }
        binding.tvFilter.beGone()
        // Searchanise mode gets the list layout and a visible, coloured filter button. Otherwise
        // the grid adapter is used and the button stays hidden from the line above.
        when {
            AppFeatures.isSearchaniseEnable -> {
                setSearchaniseProductListAdapter()
                binding.tvFilter.beVisible()
                binding.tvFilter.setTextColor(Color.parseColor(mAppButton?.textColor!!))
                binding.tvFilter.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
            }
            else -> {
                setProductListAdapter()
            }
        }
        binding.buttonApply.initBtn(mAppButton?.bgColor, mAppButton?.bgColor)
        binding.buttonApply.initTxt(mAppButton?.textColor, mAppButton?.textColor)
        binding.buttonApply.cornerRadius = 0
        binding.tvFilter.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        mLanguage?.filterButton?.let { binding.tvFilter.text = it }
        mLanguage?.filterScreenHeading?.let { binding.tvSheetTitle.text = it }
        binding.tvFilter.setOnClickListener {
            forwardFilterClick()
        }

        binding.ivFilterClose.setOnClickListener {
            forwardFilterCloseClick()
        }

        binding.buttonClear.setOnClickListener {
            forwardFilterClearClick()
        }
        binding.buttonApply.setOnClickListener {
            forwardFilterApplyClick()
        }

        // FilterAdapter holds productsFilters itself, so later in-place updates appear after a
        // notify. A tap on a facet calls onFilterSelect.
        binding.rvCategories.layoutManager = LinearLayoutManager(this)
        filterAdapter =
            FilterAdapter(productsFilters, ::onFilterSelect)
        binding.rvCategories.adapter = filterAdapter

        binding.rvOptions.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Swaps the toolbar for the filter panel. The back handler and the close button undo this.
     */
    private fun launchFilterDialog() {
        binding.filterView.beVisible()
        binding.toolbar.beGone()
        binding.toolbar.elevation = 0f
    }


    /**
     * Each connectivity callback decides what to load. On the Searchanise path, a connection wipes
     * the results and searches again from index 0, and losing it with nothing shown brings up the
     * no-internet view. On the GraphQL path, a connection loads the first page when the list is
     * empty, or otherwise the page after the last edge.
     */
    private fun launchProductListAPI() {
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this,
            object : ConnectionChangeReceiver() {
                override fun onConnectionChanged(isConnected: Boolean?) {
                    val isSearchanize =
                        AppFeatures.isSearchaniseEnable
                    // A null isConnected throws here.
                    val connected = isConnected!!
                    when {
                        isSearchanize -> {
                            when {
                                connected -> {
                                    resetForReload()
                                    scrollListener?.setPreviousTotal(0)
                                    getSearchProducts()
                                }
                                searchanizeProductListDisplay.size == 0 -> {
                                    callNoInternetView()
                                }
                            }
                        }
                        else -> {
                            when {
                                connected && productsEdgeList.size == 0 -> {
                                    resetForReload()
                                    scrollListener?.setPreviousTotal(0)
                                    getSearchProducts()
                                }
                                connected && productsEdgeList.size > 0 -> {
                                    loadMoreProducts(productsEdgeList[productsEdgeList.size - 1].cursor)
                                }
                                !connected && productsEdgeList.size == 0 -> {
                                    callNoInternetView()
                                }
                            }
                        }
                    }
                }

                // Clears only the Searchanise lists. The GraphQL path calls this only while its
                // own list is empty.
                private fun resetForReload() {
                    binding.layoutNoInternet.mainLayout.beGone()
                    binding.layoutPlaceHolder.mainLayout.beGone()
                    binding.progressBar.beVisible()
                    cursor = null
                    isTextUpdate = true
                    searchanizeFacetList.clear()
                    searchanizeProductListDisplay.clear()
                    searchanizeProductListSize.clear()
                    searchaniseFacetAdapter?.notifyDataSetChanged()
                    searchaniseProductsAdapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * errorResponse from the search view model goes to onSearchaniseError on both search paths.
     */
    private fun listenToViewModel() = with(mViewModel) {
        searchProductResponse.observe(this@SearchActivity) {
            handleSearchProducts(it)
        }
        searchaniseProductResponse.observe(this@SearchActivity) {
            onSearchaniseResponse(it)
        }
        errorResponse.observe(this@SearchActivity) { onSearchaniseError(it) }

        mWishListViewModel.errorResponse.observe(this@SearchActivity) { onProgressError(it) }
    }

    /**
     * Sets isLoadedAllItems false only for a response whose pageInfo says there is no next page,
     * and sends non-empty edges to setProductsToList. An empty later page just hides the bottom
     * loader and keeps the list, while an empty first page clears it and shows the placeholder. A
     * null response keeps a non-empty list and otherwise shows the placeholder.
     */
    private fun handleSearchProducts(response: ShopifyCollectionByHandle?) {
        binding.progressBar.beGone()

        if (response != null) {
            isLoadedAllItems =
                !(response.products?.pageInfo != null && !response.products?.pageInfo!!.hasNextPage)

            if (!response.products?.edges.isNullOrEmpty()) {
                setProductsToList(response.products?.edges)
                return
            }

            if (this@SearchActivity.cursor != null) {
                binding.layoutLoader.beGone()
                return
            }

            if (response.products?.edges.isNullOrEmpty()) {
                productsEdgeList.clear()
                productsAdapter?.notifyDataSetChanged()
            } else if (productsEdgeList.isNotEmpty()) {
                return
            }
        } else if (productsEdgeList.isNotEmpty()) {
            return
        }

        setUpPlaceHolder(true)
    }

    /**
     * Requests the next page only while more pages may exist. Setting isTextUpdate to false makes
     * a Searchanise answer append instead of replace.
     */
    private fun loadMoreProducts(cursor: String?) {
        if (isLoadedAllItems) {
            this.cursor = cursor
            binding.layoutLoader.beVisible()
            isTextUpdate = false
            getSearchProducts()
        }
    }

    /**
     * Shows the values of the facet at index through a new FilterValueAdapter for its type. The
     * facet list is refreshed after filterSelected changes.
     */
    private fun onFilterSelect(index: Int) {
        filterSelected = index
        filterValues = productsFilters[index].buckets
        filterValueAdapter =
            FilterValueAdapter(
                filterValues,
                productsFilters[filterSelected].type,
                ::onFilterValueSelect,
                ::onFilterValueSlide
            )
        binding.rvOptions.adapter = filterValueAdapter
        filterAdapter?.notifyDataSetChanged()
    }

    /**
     * Toggles the bucket's selected flag. getSearchProducts reads it on the next request.
     */
    private fun onFilterValueSelect(index: Int) {
        productsFilters[filterSelected].buckets[index].selected =
            !(productsFilters[filterSelected].buckets[index].selected)
        filterValues[index].selected = productsFilters[filterSelected].buckets[index].selected
        filterValueAdapter?.notifyItemChanged(index)
    }

    /**
     * Slider moves are stored on the bucket. getSearchProducts sends them as a range once either
     * end differs from -1.
     */
    private fun onFilterValueSlide(min: Float, max: Float, index: Int) {
        productsFilters[filterSelected].buckets[index].minValue = min
        productsFilters[filterSelected].buckets[index].maxValue = max
    }

    /**
     * Keeps only the last "/" segment of the decoded id, so "a/b/123" gives "123", then re-encodes
     * it as the ProductKey extra. A null id starts nothing.
     */
    private fun onProductSelected(node: ShopifyProductNode) {
        var id = node.id?.decode()
        id = id?.split("/")?.last()

        id?.let {
            this.startActivity(
                Intent(this, ProductDetailActivity::class.java)
                    .putExtra("ProductKey", it.encodeProductID())
            )
        }
    }

    /**
     * Adds a new listener to productList. It is called once, from whichever adapter setup
     * initViews runs. In Searchanise mode the edge list stays empty, so loadMoreProducts gets a
     * null cursor and paging relies on startIndex.
     */
    private fun onScroll(layoutManager: LinearLayoutManager) {
        scrollListener = object : OnScrollListener(layoutManager, true) {
            override fun onPosition(position: Int) {
            }

            override fun onLoadMore() {
                // No load-more is requested on the Searchanise path while nothing is shown.
                if (AppFeatures.isSearchaniseEnable && searchanizeProductListDisplay.isEmpty()) {
                    return
                }
                loadMoreProducts(if (productsEdgeList.isNotEmpty()) productsEdgeList[productsEdgeList.size - 1].cursor else null)
            }
        }.also { binding.productList.addOnScrollListener(it) }
    }

    private fun onSearchaniseProductSelected(productId: String) {
        this.startActivity(
            Intent(
                this,
                ProductDetailActivity::class.java
            ).putExtra("ProductKey", productId.encodeProductID())
        )
    }

    private fun setCartButtonText(text: String) {
        bsButtonAddToCart?.text = text
    }

    /**
     * Points filterValues at the selected facet's buckets and rebuilds the value list. With no
     * facets, the old value adapter stays bound.
     */
    private fun setFilterData() {
        if (productsFilters.isNotEmpty()) filterValues = productsFilters[filterSelected].buckets
        filterAdapter?.notifyDataSetChanged()
        // No facet to build the options for
        if (productsFilters.isEmpty()) return
        filterValueAdapter =
            FilterValueAdapter(
                filterValues,
                productsFilters[filterSelected].type,
                ::onFilterValueSelect,
                ::onFilterValueSlide
            )
        binding.rvOptions.adapter = filterValueAdapter
    }

    /**
     * A two-column grid over productsEdgeList. The adapter's last callback is ignored here.
     */
    private fun setProductListAdapter() {
        val settings =
            if (collectionSetting?.isNotEmpty()!!) collectionSetting?.get(0)?.data!!
            else AppSectionData()
        productsAdapter = ProductListAdapter(
            this,
            productsEdgeList,
            settings,
            false,
            settings.showComparePrice,
            settings.showVendor,
            { onQuickAdd(it) },
            { onProductSelected(it) },
            { _, _, _ -> }
        )
        val gridLayoutManager = GridLayoutManager(this, 2)
        binding.productList.layoutManager = gridLayoutManager
        binding.productList.adapter = productsAdapter
        onScroll(gridLayoutManager)
    }

    /**
     * A first page, with a null cursor, replaces the list and hides the spinner. A later page is
     * appended and hides the bottom loader. The hide rules are then applied to the whole list.
     */
    private fun setProductsToList(products: ArrayList<ShopifyProductEdge>?) {
        if (cursor != null) binding.layoutLoader.beGone() else {
            binding.progressBar.beGone()
            productsEdgeList.clear()
        }
        products?.let {
            productsEdgeList.addAll(it)
            // Tag rules remove edges that carry that tag. Collection rules remove edges that
            // belong to the collection whose handle the rule gives.
            if (AppFeatures.isHideSearchResultEnabled) {
                BaseApplication.appHideSearchResult?.dataToBeHidden?.let { hiddenList ->
                    hiddenList.forEach { result: HideSearchResult ->
                        if (result.type == "tag") {
                            productsEdgeList.removeAll { edge ->
                                edge.node?.tags?.any { tag -> tag == result.result } == true
                            }
                        }
                        if (result.type == "collection") {
                            // The rule value is cast to Gson's LinkedTreeMap, so any other type
                            // throws here. The handle is read after converting the map to a
                            // JsonObject.
                            val collection = result.result as LinkedTreeMap<*, *>
                            val collectionObj =
                                Gson().toJsonTree(collection).asJsonObject
                            var collectionHandle = ""
                            if (collectionObj["handle"] != null) {
                                collectionHandle = collectionObj["handle"].asString
                            }
                            productsEdgeList.removeAll { edge ->
                                edge.node?.collections?.edges?.any { collectionEdge ->
                                    collectionEdge.node?.handle == collectionHandle
                                } == true
                            }
                        }
                    }
                }
            }
            runOnUiThread {
                onProductsListRefreshed()
            }
        }
    }

    /**
     * The placeholder shows only when hiding left nothing.
     */
    private fun onProductsListRefreshed() {
        productsAdapter?.notifyDataSetChanged()
        setUpPlaceHolder(productsEdgeList.isEmpty())
    }

    /**
     * Products go in a vertical list and categories in a horizontal chip row. A chip tap sets the
     * box text and moves the caret to its end, which starts a new search through the watcher.
     */
    private fun setSearchaniseProductListAdapter() {
        searchaniseProductsAdapter =
            SearchaniseProductListAdapter(
                this,
                searchanizeProductListDisplay,
                { onSearchaniseProductSelected(it) }
            )
        val linearLayoutManager = LinearLayoutManager(this)
        binding.productList.layoutManager = linearLayoutManager
        binding.productList.adapter = searchaniseProductsAdapter
        onScroll(linearLayoutManager)
        searchaniseFacetAdapter = FacetAdapter(this, searchanizeFacetList) {
            binding.autoSearch.setText(it)
            binding.autoSearch.setSelection(it.length)
        }
        binding.rvFacets.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        binding.rvFacets.adapter = searchaniseFacetAdapter
    }

    /**
     * Appends rather than replaces, because onSearchaniseResponse clears the lists first when a
     * result is fresh. Products go into both lists, then tag rules remove matches from the display
     * list only, so startIndex still counts them.
     */
    private fun setSearchanizeProductsToList(
        products: ArrayList<SearchItem>?,
        categories: ArrayList<SearchCategory>?
    ) {

        categories?.let {
            searchanizeFacetList.addAll(it)
            searchaniseFacetAdapter?.notifyDataSetChanged()
        }
        products?.let {
            searchanizeProductListDisplay.addAll(it)
            searchanizeProductListSize.addAll(it)

            if (AppFeatures.isHideSearchResultEnabled) {
                BaseApplication.appHideSearchResult?.dataToBeHidden?.let { hiddenList ->
                    hiddenList.forEach { result: HideSearchResult ->
                        if (result.type == "tag") {
                            // The item's tags are checked with contains against the string form of
                            // result.result.
                            searchanizeProductListDisplay.removeAll { item ->
                                item.tags?.contains(result.result.toString()) == true
                            }
                        }
                    }
                }
            }
            // The placeholder shows when every item received so far was hidden.
            runOnUiThread {
                searchaniseProductsAdapter?.notifyDataSetChanged()
                setUpPlaceHolder(searchanizeProductListDisplay.isEmpty())
            }
        }
    }

    /**
     * Sets a white action bar and status bar, a back arrow that calls onBackPressed, and the
     * localised title when one exists.
     */
    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor("#FFFFFF")
        binding.textViewToolBarTitle.beVisible()
        binding.imageViewToolbar.beGone()
        binding.imageLeftMenu.beVisible()

        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }

        mLanguage?.search?.let { binding.textViewToolBarTitle.text = it }
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }

    /**
     * The facet row follows the product list's visibility in both modes.
     */
    private fun setUpPlaceHolder(show: Boolean) {
        if (show) {
            binding.productList.beGone()
            binding.rvFacets.beGone()
            binding.layoutPlaceHolder.mainLayout.beVisible()
        } else {
            binding.productList.beVisible()
            binding.rvFacets.beVisible()
            binding.layoutPlaceHolder.mainLayout.beGone()
        }
    }

    /**
     * Hides both loaders and the suggestion list first. A null response shows the placeholder only
     * when nothing is displayed. A fresh response clears the lists and rebuilds productsFilters
     * from facets marked showOnMobile "Y" that have at least one bucket. Suggestions are loaded
     * only when items came with them, and their list shows only while the keyboard is up. Items,
     * when present, are appended.
     */
    private fun onSearchaniseResponse(data: SearchanizeItemResponse?) {
        binding.progressBar.beGone()
        binding.layoutLoader.beGone()
        binding.rvSuggestions.beGone()
        if (data != null) {
            if (isTextUpdate) {
                filterSelected = 0
                searchanizeFacetList.clear()
                searchanizeProductListDisplay.clear()
                searchanizeProductListSize.clear()
                searchaniseFacetAdapter?.notifyDataSetChanged()
                searchaniseProductsAdapter?.notifyDataSetChanged()

                val buckets = data.facets
                productsFilters.clear()
                buckets.filter { it.showOnMobile == "Y" }
                    .filter { it.buckets.isNotEmpty() }
                    .forEach {
                        productsFilters.add(it)
                    }
                setFilterData()
            }
            if (data.suggestions != null && data.suggestions!!.isNotEmpty()) {
                if (data.items != null && data.items!!.isNotEmpty()) {
                    adapterSuggestions?.setData(data.suggestions)
                }
                binding.rvSuggestions.viewVisibility(isKeyboardShowing)
            }

            if (data.items != null && data.items!!.isNotEmpty()) {
                setSearchanizeProductsToList(
                    data.items,
                    data.categories
                )
            }
        } else {
            if (searchanizeProductListDisplay.isEmpty()) {
                setUpPlaceHolder(true)
            }
        }
    }

    /**
     * Shared by both search paths. An error hides the spinner and the bottom loader, shows the
     * message, and shows the placeholder when nothing is on screen.
     */
    private fun onSearchaniseError(err: Throwable) {
        binding.layoutLoader.beGone()
        val isEmpty = if (AppFeatures.isSearchaniseEnable) searchanizeProductListDisplay.isEmpty()
        else productsEdgeList.isEmpty()
        if (isEmpty) setUpPlaceHolder(true)
        onProgressError(err)
    }

    /**
     * Hides the spinner and shows the error text, if there is any, as a long snackbar.
     */
    private fun onProgressError(err: Throwable) {
        binding.progressBar.beGone()
        val message = err.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * A null count is shown as an empty cart.
     */
    private fun updateCartBadge(textViewMenuBadge: TextView, integer: Int?) {
        if (integer == null) Utils.updateCartMenu(0, textViewMenuBadge)
        else Utils.updateCartMenu(integer, textViewMenuBadge)
    }

    private fun onCartMenuClick() {
        cartMenu?.let { onOptionsItemSelected(it) }
    }

    private fun onSearchMenuClick() {
        searchMenu?.let { onOptionsItemSelected(it) }
    }

    /**
     * An open filter panel closes first, and only then does back leave the screen.
     */
    override fun onBackPressed() {
        if (binding.filterView.isVisible()) {
            binding.filterView.beGone()
            binding.toolbar.beVisible()
            binding.toolbar.elevation = 8f
        } else {
            super.onBackPressed()
        }
    }

    // ----------------------
    // Lifecycle
    // ----------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before any setup touches it. Adapters and observers are in place
        // before launchProductListAPI registers the receiver whose callback starts searches. The
        // cart controller, used only by quick-add, is built last.
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        setToolbar()
        initPlaceHolder()
        initSearch()
        listenToViewModel()
        launchProductListAPI()
        addToCartController = AddToCartController(
            this,
            mLoader,
            binding.constraintLayout,
            database,
            preference
        )
    }

    /**
     * Both items hand an Intent to Utils.startNewActivity. Search opens another SearchActivity,
     * though onCreateOptionsMenu hides that item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }
            R.id.search -> {
                Utils.startNewActivity(this, Intent(this, SearchActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The panel opens only when facets exist and the box has text; otherwise a toast is shown.
     */
    private fun forwardFilterClick() {
        if (productsFilters.size > 0 && binding.autoSearch.text.isNotEmpty()) {
            launchFilterDialog()
            return
        }
        "No filter found".showToast(this)
    }

    private fun forwardFilterCloseClick() {
        binding.filterView.beGone()
        binding.toolbar.beVisible()
        binding.toolbar.elevation = 8f
    }

    /**
     * Unselects every bucket and writes -1 to both range ends, which getSearchProducts skips, then
     * runs the search again.
     */
    private fun forwardFilterClearClick() {
        productsFilters.forEach { facet ->
            facet.buckets.forEach { bucket ->
                bucket.selected = false
                bucket.minValue = -1.0f
                bucket.maxValue = -1.0f
            }
        }
        filterAdapter?.notifyDataSetChanged()
        filterValueAdapter?.notifyDataSetChanged()
        applyFilter()
    }

    private fun forwardFilterApplyClick() {
        applyFilter()
    }

    /**
     * Clearing the text fires the watcher with an empty string.
     */
    private fun initSearchClear() {
        scrollListener?.setPreviousTotal(0)
        binding.autoSearch.text.clear()
        binding.productList.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    /**
     * Dismisses the sheet, then builds a CartModel with a quantity of one. The variant is the
     * first one when no picker existed, the one whose title equals the joined selection, or the
     * first again when nothing matches. Collection ids are cut to their last path segment and
     * stored as a JSON array, and AddToCartController gets the model with that variant's stock
     * flag.
     */
    private fun onQuickAddCart(
        bottomSheetDialog: BottomSheetDialog,
        node: ShopifyProductNode
    ) {
        bottomSheetDialog.dismiss()
        val selectedVariant = variantsAdapter?.list?.joinToString(" / ") {
            it.selectedValue.toString()
        }
        val cartModel = CartModel()
        cartModel.productTitle = node.title
        node.images?.edges?.let { edges ->
            if (edges.isNotEmpty()) {
                cartModel.productImage = edges[0].node?.originalSrc
            }
        }
        cartModel.productId = node.id
        cartModel.productQuantity = 1
        val collections = node.collections?.edges?.map { edge ->
            edge.node?.id?.decode()?.split("/")?.last()
        }
        if (!collections.isNullOrEmpty()) {
            cartModel.collections = Gson().toJson(collections)
        }

        val isAvailable: Boolean
        var variantId: String? = null
        if (selectedVariant == null) {
            // The !! calls here and below throw when the chosen variant lacks isAvailableForSale
            // or an id.
            isAvailable = node.variants?.edges?.get(0)?.node?.isAvailableForSale!!
            cartModel.productPrice = node.variants?.edges?.get(0)?.node?.price
            cartModel.proVariantTitle = node.variants?.edges?.get(0)?.node?.title
            cartModel.productWeight = Utils.getProductWeight(
                node.variants?.edges?.get(0)?.node?.weightUnit,
                node.variants?.edges?.get(0)?.node?.weight
            )
            variantId = node.variants?.edges?.get(0)?.node?.id
        } else {
            val variants = node.variants?.edges?.filter { it.node?.title == selectedVariant }
            if (variants != null && variants.isNotEmpty()) {
                isAvailable = variants[0].node?.isAvailableForSale!!
                cartModel.productPrice = variants[0].node?.price
                cartModel.proVariantTitle = variants[0].node?.title!!
                cartModel.productWeight = Utils.getProductWeight(
                    variants[0].node?.weightUnit,
                    variants[0].node?.weight
                )
                variantId = variants[0].node?.id
            } else {
                isAvailable = node.variants?.edges?.get(0)?.node?.isAvailableForSale!!
                cartModel.productPrice = node.variants?.edges?.get(0)?.node?.price
                cartModel.proVariantTitle = node.variants?.edges?.get(0)?.node?.title!!
                cartModel.productWeight = Utils.getProductWeight(
                    node.variants?.edges?.get(0)?.node?.weightUnit,
                    node.variants?.edges?.get(0)?.node?.weight
                )
                variantId = node.variants?.edges?.get(0)?.node?.id
            }
        }
        cartModel.proVariantId = variantId!!
        cartModel.handle = node.handle
        cartModel.vendor = node.vendor
        addToCartController?.checkIfProductIsAvailableOrNot(cartModel, isAvailable)
    }

    /**
     * Opens the product detail screen, then closes the sheet.
     */
    private fun onQuickAddDetail(
        node: ShopifyProductNode,
        bottomSheetDialog: BottomSheetDialog
    ) {
        onProductSelected(node)
        bottomSheetDialog.dismiss()
    }
}
