/*
 * Shows the products of one collection in a two-column grid, loaded 12 at a time from the
 * storefront GraphQL endpoint, with a sort sheet, a filter screen, a quick-add sheet and wish-list
 * hearts on each card. onCreate wires views, the adapter and the LiveData observers, and the
 * connection receiver then asks for the first page. Each page arrives in handleProductsResponse
 * and is appended to productsEdgeList, the same list the adapter draws from. Every page, toggle or
 * resume then asks the wish-list service which products are saved, and handleProductStatus pushes
 * those ids into the adapter. Paging state lives in productsEdgeList, cursor and isLoadedAllItems.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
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
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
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
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.setButtonFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextColorSetting
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.setWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.withoutHtmlTags
import com.bratelor.shopifymobileapp.commons.rxBus.Event
import com.bratelor.shopifymobileapp.commons.rxBus.EventBus
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.CategoryCollection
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
import com.bratelor.shopifymobileapp.ui.filter.FilterActivity
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductListAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import com.shopify.buy3.Storefront
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Screen for one collection, named by the "collectionHandle" and "title" intent extras. The
 * companion instance lets other code reach the live screen; it is set in onCreate and cleared in
 * onDestroy.
 */
class ProductListActivity : BaseActivity() {

    /**
     * Progress overlay, built with this activity as its parameter; shown before wish-list requests
     * and hidden by their response handlers.
     */
    private val loader: ProgressUtil by inject { parametersOf(this) }
    private val mViewModel: ProductListViewModel by viewModel()
    private val wViewModel: WishListViewModel by viewModel()
    private val preference: SharedPreferences by inject()
    private val database: CartContract by inject()
    /**
     * Header, button, language and wish-list settings are read from BaseApplication once, when the
     * activity is constructed; later reassignments there are not seen here.
     */
    private var mHeader: AppHeader? = BaseApplication.header
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var wishlistSetting: AdvancedWishListStoreSettings? = BaseApplication.advancedWishListStoreSettings
    /**
     * Product-page section settings; in onQuickAdd they decide whether the vendor and compare-at
     * price appear.
     */
    private var pageSettings: AppSectionData? = BaseApplication.productPage?.data
    private val wishListLanguage: AdvancedWishListStoreLanguageSettings? = BaseApplication.advancedWishListStoreSettings?.language
    /**
     * Set only in initComponents, and only when the wish-list feature is on; otherwise guests are
     * sent to the login screen.
     */
    private var isGuestEnabled: Boolean = false
    /**
     * Wish-list REST service, assigned in initComponents; every wish-list call after onCreate goes
     * through it.
     */
    private lateinit var advancedWishListService: RestInterface
    /**
     * Kept so a new sort can reset its running total and infinite scrolling starts again from
     * zero.
     */
    private var scrollListener: OnScrollListener? = null
    private lateinit var productsAdapter: ProductListAdapter
    /**
     * Backs the quick-add options adapter; cleared and refilled each time a quick-add sheet opens.
     */
    private var variantOptionsList = ArrayList<ShopifyOptions>()
    /**
     * Ids of the products that get a filled heart; every change is pushed to the adapter through
     * wishListedProducts.
     */
    private var wishListProductIds = ArrayList<String?>()
    /**
     * These views belong to the most recently opened quick-add sheet, so getSelectedVariant can
     * restyle them after the sheet is built.
     */
    private var bsButtonAddToCart: MaterialButton? = null
    private var tvQuickViewPrice: TextView? = null
    private var tvQuickViewComparePrice: TextView? = null
    /**
     * Assigned only when a product has real options; its list of selections is joined into a
     * variant title in getSelectedVariant and onQuickAddCartClick.
     */
    private var variantsAdapter: QuickViewOptionsAdapter? = null
    private var selectWishListDialog: BottomSheetDialog? = null
    /**
     * Row index of the last heart the user tapped, -1 until the first tap; the add and delete
     * handlers read productsEdgeList at this index.
     */
    private var wishListPos = -1
    private var scrollToWishListPos = -1
    /**
     * Subscription to collection events, disposed in onDestroy.
     */
    private var collectionEvents: Disposable? = null
    private lateinit var binding: ActivityProductListBinding
    private var collectionTitle: String? = null
    private var productHandle: String? = null
    /**
     * Stays true while more pages may be fetched; set false once a response reports no next page,
     * and set back to true when a new sort starts.
     */
    private var isLoadedAllItems = true
    /**
     * The sort key and this flag are passed to the query together, so each of TITLE, PRICE and
     * CREATED is sent in two forms.
     */
    private var isSort = false
    private var sortKey: String? = "best-selling"
    /**
     * Request started in onProductWishListed for stores with several wish lists;
     * selectWishListDialog later fills in wishListIds and sends it.
     */
    private var addProductToWishList: AddProductToWishList? = null
    private var addProductToWishListGuest: AddProductToWishListGuest? = null
    private var addToCartController: AddToCartController? = null
    /**
     * Starts at BEST_SELLING, which matches the "Best selling" row in the sort sheet.
     */
    private var productCollectionSortKeys = Storefront.ProductCollectionSortKeys.BEST_SELLING
    /**
     * The same list object is handed to the adapter and to the query builder, so changing it and
     * calling notifyDataSetChanged updates the grid and sets where the next page starts.
     */
    private var productsEdgeList = ArrayList<ShopifyProductEdge>()
    /**
     * Only checked against null: null means the response is a first page, which clears the list
     * and hides the full-screen progress bar; non-null means a later page, which hides the bottom
     * loader.
     */
    private var cursor: String? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var bottomSheetAdapter: BottomSheetAdapter? = null
    private var searchMenu: MenuItem? = null
    private var cartMenu: MenuItem? = null
    private var hasMultipleWishList = false
    private var collectionSetting: ArrayList<AppSection>? = BaseApplication.collectionPage
    /**
     * Built lazily once and then reused, so the adapter keeps showing the chosen sort between
     * openings.
     */
    private var mBottomSheetDialogSorting: BottomSheetDialog? = null
    /**
     * The customer's wish lists, cached after the first fetch; while it is non-empty, a heart tap
     * opens the selection sheet without fetching again.
     */
    private var wishLists = ArrayList<AdvancedWishListModel>()
    /**
     * Per-product status from the last status response; selectWishListDialog uses it to pre-tick
     * the lists that already hold the product.
     */
    private var wishListsStatus = ArrayList<AdvancedWishListProductModel>()

    companion object {
        // Cleared in onDestroy only if it still points at the dying activity, so a newer screen
        // started by handleCollectionEvent is not wiped by the older one.
        var instance: ProductListActivity? = null
    }

    /**
     * Does nothing when no collection handle was passed. showProgress picks the full-screen
     * progress bar for a first page or the small bottom loader for a later page. The result comes
     * back through productsResponse or errorResponse, not as a return value.
     */
    private fun getAllProducts(showProgress: Boolean) {
        productHandle?.let {
            if (showProgress) {
                binding.progressBar.beVisible()
            } else {
                binding.layoutLoader.beVisible()
            }
            // Asks for 12 products; passing the current list lets the query builder work out where
            // the next page starts.
            val payload = GraphQLQuery.productListQuery(productCollectionSortKeys, isSort, 12, it, productsEdgeList)
            // The query travels as raw GraphQL text with the application/graphql media type.
            val requestBody = payload.toString().toRequestBody("application/graphql".toMediaTypeOrNull())
            // The base URL and the storefront token must both be set before this runs; the !! turn
            // a missing value into a NullPointerException.
            val service = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).getApiService()
            val accessToken = BaseApplication.credential?.storefrontAccessToken
            mViewModel.getCollectionProductsByHandle(service, accessToken!!, requestBody)
        }
    }

    /**
     * Sets up the banner, the empty-state message and the sort and filter bar. Every button colour
     * comes from the app button settings, so bgColor and textColor must be present and parseable,
     * or the !! and Color.parseColor throw.
     */
    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // Banner settings come from the first collection-page section only; when
        // showCollectionImage is false, neither the banner nor the category fallback is shown.
        if (BaseApplication.collectionPage.isNotEmpty()) {
            val pageSettings = BaseApplication.collectionPage[0].data
            if (pageSettings?.showCollectionImage == true) {
                val imageUrl = pageSettings.img?.src
                if (!imageUrl.isNullOrEmpty()) {
                    Glide.with(this).asDrawable()
                            .load(imageUrl)
                            .thumbnail(Glide.with(this).load(R.drawable.alpha_border_text))
                            .into(binding.ivBanner)
                    // The banner is made visible as soon as a URL exists, before Glide finishes
                    // loading, so the check below reflects whether a URL was present, not whether
                    // loading worked.
                    binding.ivBanner.beVisible()
                }
                // Fall back to the first category image when no collection banner is shown
                if (binding.ivBanner.visibility != View.VISIBLE) {
                    // Only the first category is tried; if it has no image, the banner stays
                    // hidden.
                    val collectionList = ArrayList<CategoryCollection>()
                    BaseApplication.category?.collections?.let {
                        if (it.isNotEmpty()) {
                            collectionList.addAll(it)
                        }
                    }

                    if (collectionList.isNotEmpty()) {
                        collectionList[0].img?.src?.let {
                            Glide.with(this)
                                    .asDrawable().load(it)
                                    .thumbnail(Glide.with(this).load(R.drawable.place_holder))
                                    .into(binding.ivBanner)
                            binding.ivBanner.beVisible()
                        }
                    }
                }
            }
        }
        // Falls back to a fixed English text when the language settings lack this string.
        binding.layoutPlaceHolder.tvPlaceholderMessage.text =
                mLanguage?.noProductToCategory ?: "No products in this category"
        Glide.with(this).load(R.drawable.ic_box).into(binding.layoutPlaceHolder.ivPlaceholderImage)
        binding.layoutSorting.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
        binding.tvSort.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.tvFilter.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.divider.setBackgroundColor(Color.parseColor(mAppButton?.textColor!!))
        binding.tvSort.setOnClickListener {
            launchBottomSheetDialog()
        }
        // The filter screen receives the current handle and title so it can query the same
        // collection.
        binding.tvFilter.setOnClickListener {
            startActivity(
                    Intent(this, FilterActivity::class.java)
                            .putExtra("collectionHandle", productHandle)
                            .putExtra("collectionTitle", collectionTitle)
            )
        }
    }

    /**
     * Each CollectionEvent restarts this screen on another collection; the subscription is kept so
     * onDestroy can dispose it.
     */
    @SuppressLint("CheckResult")
    private fun listenNotificationEvent() {
        collectionEvents = EventBus.eventListen(Event.CollectionEvent::class.java).subscribe { event ->
            handleCollectionEvent(event)
        }
    }

    /**
     * Builds and shows a new quick-add bottom sheet for one product: title, vendor, image, price
     * and either option pickers or a single add-to-cart state. The price views and the cart button
     * are stored in fields so getSelectedVariant can update them while the sheet is open.
     */
    @SuppressLint("SetTextI18n")
    private fun onQuickAdd(product: ShopifyProductNode) {
        // Clears every option's selectedValue on the product node itself, so the sheet always
        // opens with nothing chosen, even if the product was opened before.
        product.options?.forEachIndexed { index, elem ->
            if (elem?.selectedValue != "") {
                product.options?.get(index)?.selectedValue = ""
            }
        }
        // The options list is refilled below from this product, so it is emptied first to drop the
        // previous product's options.
        variantOptionsList.clear()
        val mBottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_quick_add, null)
        val buttonView = view.findViewById<View>(R.id.buttonView) as MaterialButton
        tvQuickViewPrice = view.findViewById<View>(R.id.tvProductPrice) as TextView
        bsButtonAddToCart = view.findViewById<View>(R.id.buttonAddToCart) as MaterialButton
        tvQuickViewComparePrice = view.findViewById<View>(R.id.tvProductComparePrice) as TextView
        val tvProductTitle = view.findViewById<View>(R.id.tvProductTitle) as TextView
        val tvProductVendor = view.findViewById<View>(R.id.tvProductVendor) as TextView
        val productImage = view.findViewById<View>(R.id.ivProduct) as ImageView
        val rvOptionList = view.findViewById<View>(R.id.rvOptionsList) as RecyclerView
        val parentLayout = view.findViewById<View>(R.id.constraintLayout) as ConstraintLayout

        tvProductTitle.setTextFontSizeColor(this, BaseApplication.appHeadingFont)
        tvProductVendor.setTextFontSizeColor(this, BaseApplication.appBodyFont)
        tvQuickViewPrice?.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        tvQuickViewComparePrice?.setTextFontSize(this, BaseApplication.appBodyFont)
        tvQuickViewComparePrice?.setTextColorSetting(BaseApplication.appSubHeadingFont)
        // The cart button text is set again below from the same setting or the same fallback, so
        // both paths end with identical text.
        bsButtonAddToCart?.text = BaseApplication.language?.addToCartButton ?: "ADD TO CART"
        tvQuickViewComparePrice?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        bsButtonAddToCart?.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
        bsButtonAddToCart?.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        buttonView.setButtonFontSize(this, BaseApplication.appSubHeadingFont)
        buttonView.strokeColor = ColorStateList.valueOf(Color.parseColor(mAppButton?.bgColor!!))
        buttonView.setTextColor(Color.parseColor(mAppButton?.bgColor!!))
        // Uses the configured borderRadius in dp, passed through dpToPx, or 5f dp when it is
        // missing; only when there are no button settings at all does the plain value 5 go
        // straight into cornerRadius.
        buttonView.cornerRadius = BaseApplication.appButton?.let {
            dpToPx(it.borderRadius?.toFloat() ?: 5f)
        } ?: 5

        BaseApplication.language?.viewDetailButton?.let {
            buttonView.text = it
        }
        BaseApplication.language?.addToCartButton?.let {
            bsButtonAddToCart?.text = it
        } ?: setCartButtonText("ADD TO CART")

        // With isVendor on, a non-empty vendor is shown and an empty one hides the view; a null
        // vendor leaves the view as laid out. With no page settings, nothing changes.
        pageSettings?.let {
            if (it.isVendor) {
                product.vendor?.let { vendorName ->
                    if (vendorName != "") {
                        tvProductVendor.text = vendorName
                    } else {
                        tvProductVendor.beGone()
                    }
                }
            } else {
                tvProductVendor.beGone()
            }
        }

        pageSettings?.let {
            if (it.isComparePrice) {
                tvQuickViewComparePrice?.beVisible()
            } else {
                tvQuickViewComparePrice?.beGone()
            }
        }

        // Three cases: a first option with no values shows only the first variant's price; real
        // options get pickers; a first value of "Default Title", the name Shopify gives a product
        // without options, uses the first variant alone.
        product.options?.let {
            variantOptionsList.addAll(it)
            if (variantOptionsList[0].values.isNullOrEmpty()) {
                val isPrice = product.variants?.edges?.get(0)?.node
                isPrice?.price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                }
            } else {
                if (variantOptionsList[0].values?.get(0) != "Default Title") {
                    // The callback runs on each option change and restyles the button and prices
                    // for the new combination.
                    variantsAdapter = QuickViewOptionsAdapter(this, variantOptionsList) {
                        getSelectedVariant(product)
                    }
                    rvOptionList.adapter = variantsAdapter
                    rvOptionList.layoutManager = LinearLayoutManager(this)
                    // Launching on a background coroutine and hopping back with runOnUiThread
                    // posts this first check to the main thread, so it runs after onQuickAdd
                    // returns. With nothing chosen, two options join to " / ", which matches no
                    // variant, so the button starts as unavailable and the first variant's price
                    // is shown.
                    GlobalScope.launch {
                        runOnUiThread {
                            getSelectedVariant(product)
                        }
                    }
                } else {
                    val isAvailable = product.variants?.edges?.get(0)?.node
                    // For a product without options, only the first variant's availability decides
                    // whether the button is enabled.
                    if (product.variants != null && isAvailable != null && isAvailable.isAvailableForSale) {
                        bsButtonAddToCart?.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
                        bsButtonAddToCart?.setTextColor(Color.parseColor(mAppButton?.textColor!!))
                        BaseApplication.language?.addToCartButton?.let {
                            bsButtonAddToCart?.text = it
                        } ?: setCartButtonText("ADD TO CART")
                        bsButtonAddToCart?.isEnabled = true
                    } else {
                        // A grey button with white text marks the disabled state; the same styling
                        // appears in getSelectedVariant.
                        bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                        bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                        BaseApplication.language?.soldOut?.let {
                            bsButtonAddToCart?.text = it
                        } ?: setCartButtonText("SOLD OUT")
                        bsButtonAddToCart?.isEnabled = false
                    }
                    val isPrice = product.variants?.edges?.get(0)?.node
                    isPrice?.price?.let {
                        tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                    }
                    val compareAtPrice = product.variants?.edges?.get(0)?.node
                    compareAtPrice?.compareAtPrice?.let {
                        tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(it)
                    } ?: run {
                        tvQuickViewComparePrice?.beGone()
                    }
                }
            }
        }

        product.title?.let {
            tvProductTitle.text = it
        }

        // This local setting comes from the collection page and shadows the product-page field
        // used above; it only drives image shape and scaling.
        val pageSettings = if (collectionSetting?.isNotEmpty()!!) {
            collectionSetting?.get(0)?.data!!
        } else AppSectionData()
        // The ratio is changed on a cloned ConstraintSet and only takes effect with applyTo:
        // "1:1.25" for square images and "1:1.4" otherwise.
        val constraintSet = ConstraintSet()
        constraintSet.clone(parentLayout)
        if (pageSettings.productImageType == "square") {
            constraintSet.setDimensionRatio(productImage.id, "1:1.25")
        } else {
            constraintSet.setDimensionRatio(productImage.id, "1:1.4")
        }
        constraintSet.applyTo(parentLayout)
        // Fill mode crops to the frame and shows the placeholder until Glide loads the image.
        if (pageSettings.imageViewType == "fill") {
            productImage.scaleType = ImageView.ScaleType.CENTER_CROP
            productImage.setImageResource(R.drawable.place_holder)
        }

        product.images?.edges?.let {
            if (it.isNotEmpty()) {
                it[0].node?.originalSrc?.let { imageUrl ->
                    Glide.with(this)
                            .asDrawable().load(imageUrl)
                            .centerCrop()
                            .into(productImage)
                }
            }
        }
        // Both listeners capture this sheet so each click can dismiss it.
        bsButtonAddToCart?.setOnClickListener {
            onQuickAddCartClick(mBottomSheetDialog, product)
        }

        buttonView.setOnClickListener {
            onQuickAddDetailClick(product, mBottomSheetDialog)
        }

        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()
    }

    /**
     * Inflates the cart and search items, shows or hides them by the header flags, loads custom
     * icons and ties the cart badge to the stored cart quantity.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)
        mHeader?.let {
            it.search?.let {
                searchMenu?.isVisible = it
            }
        }
        mHeader?.let {
            it.cart?.let {
                cartMenu?.isVisible = it
            }
        }
        // mutate() gives this icon its own drawable state, so the tint does not reach other users
        // of the same resource; API Q and later use BlendModeColorFilter, older versions the
        // PorterDuff form.
        val drawable = searchMenu?.icon
        if (drawable != null) {
            drawable.mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.colorFilter = BlendModeColorFilter(
                        ContextCompat.getColor(this, R.color.colorBlack), BlendMode.SRC_ATOP
                )
            } else {
                drawable.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)
            }
        }
        val mSearchMenu = searchMenu?.actionView as CoordinatorLayout
        val searchLayout = mSearchMenu.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val searchIcon = mSearchMenu.findViewById<ImageView>(R.id.menu_search_icon)
        mHeader?.searchIcon?.src?.let {
            Glide.with(this)
                    .asDrawable().load(it)
                    .into(searchIcon)
        }
        val mCartMenu = cartMenu?.actionView as CoordinatorLayout
        val cartMenuLayout = mCartMenu.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val cartMenuBadge = mCartMenu.findViewById<View>(R.id.menu_badge) as TextView
        val cartIcon = mCartMenu.findViewById<ImageView>(R.id.menu_cart_icon)
        mHeader?.cartIcon?.src?.let {
            Glide.with(this)
                    .asDrawable().load(it)
                    .into(cartIcon)
        }
        mAppButton?.textColor?.let {
            cartMenuBadge.setTextColor(Color.parseColor(it))
        }
        // The badge background is tinted with the button colour only when both the background and
        // a colour exist.
        cartMenuBadge.background?.let {
            mAppButton?.bgColor?.let { bgColor ->
                it.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.colorFilter = BlendModeColorFilter(Color.parseColor(bgColor), BlendMode.SRC_ATOP)
                } else {
                    it.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
        // The observer follows the activity lifecycle; a null count is shown as 0.
        database.getQuantityCount().observe(this) { count ->
            count?.let {
                Utils.updateCartMenu(it, cartMenuBadge)
            } ?: Utils.updateCartMenu(0, cartMenuBadge)
        }
        // The items use custom action views, so taps on them are forwarded by hand to
        // onOptionsItemSelected.
        cartMenuLayout.setOnClickListener {
            cartMenu?.let { onOptionsItemSelected(it) }
        }
        searchLayout.setOnClickListener {
            searchMenu?.let { onOptionsItemSelected(it) }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Used only while no products are shown: hides the sort bar and empty-state view and shows the
     * offline message.
     */
    private fun callNoInternetView() {
        binding.layoutNoInternet.tvMessage.text =
                mLanguage?.noInternetConnection ?: "Slow or no Internet connection.\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutSorting.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /**
     * Builds filter groups from the first collection section for the filter screen; initComponents
     * only shows the filter button when this list is non-empty.
     */
    private fun getFilterArrayList(): ArrayList<FilterActivity.Filter> {
        val filterList = ArrayList<FilterActivity.Filter>()
        if (collectionSetting != null && collectionSetting?.isNotEmpty() == true) {
            collectionSetting?.get(0)?.data?.filters?.forEach { filter ->
                filter?.let { filters ->
                    filters.forEach collection@{ model ->
                        val filterValue = model?.filterValue
                        // Splits on commas first and on newlines only when there are no commas;
                        // "S,M,L" gives three values, while "S,\nM" gives "S" and "\nM".
                        val filterValueList = when {
                            filterValue != null && filterValue.contains(",") ->
                                filterValue.split(",")
                            filterValue != null && filterValue.contains("\n") ->
                                filterValue.split("\n")
                            else ->
                                listOfNotNull(filterValue)
                        }

                        val optionsList = ArrayList<FilterActivity.FilterOption>()
                        if (filterValueList.isNotEmpty()) {
                            filterValueList.forEach {
                                // Empty pieces are dropped, so "Red,,Blue" gives two options; a
                                // model with no options left adds no group.
                                if (!it.isNullOrEmpty()) {
                                    optionsList.add(FilterActivity.FilterOption(it))
                                }
                            }
                        }

                        if (optionsList.isNotEmpty()) {
                            // Models with links are kept only when one link's handle equals this
                            // collection's handle, ignoring case; models without links appear for
                            // every collection.
                            if (!model?.link.isNullOrEmpty()) {
                                // Only keep filters linked to the current collection
                                var isFound = false
                                model?.link?.let { link ->
                                    for (item in link) {
                                        if (item.handle.equals(productHandle, ignoreCase = true)) {
                                            isFound = true
                                            break
                                        }
                                    }
                                    if (!isFound) {
                                        // Jumps to the next model without adding a group.
                                        return@collection
                                    }
                                }

                                val filterElem = FilterActivity.Filter(model?.title, 0, optionsList)
                                filterList.add(filterElem)
                            } else {
                                val filterElem = FilterActivity.Filter(model?.title, 0, optionsList)
                                filterList.add(filterElem)
                            }
                        }
                    }
                }
            }
        }
        return filterList
    }

    /**
     * Reads the title and collection handle and logs a view-item-list analytics event. The log
     * line needs both extras whenever any extras exist, because of the !!.
     */
    private fun getIntentData() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (intent.extras != null) {
            intent.getStringExtra("title")?.let {
                collectionTitle = it
                binding.textViewToolBarTitle.text = it
            }
            intent.getStringExtra("collectionHandle")?.let {
                productHandle = it
            }

            GoogleAnalyticsManager.logAnalyticsViewItemListEvent(firebaseAnalytics, collectionTitle!!, productHandle!!)
        }
    }

    /**
     * Refreshes which loaded products are wish-listed. Logged-in users get a status request for
     * every product shown; guests, when allowed, get their whole guest list; anyone else gets no
     * request. The answers land in handleProductStatus or handleGuestWishListProducts.
     */
    private fun getProductStatusForWishLists() {
        if (!AppFeatures.isWishListEnabled) return
        if (preference.isLoggedIn) {
            val list = ArrayList<AdvancedWishListProduct>()
            productsEdgeList.forEach { product ->
                list.add(
                        AdvancedWishListProduct(
                                product.node?.id?.decode()?.split("/")?.last(), product.node?.variants
                                ?.edges?.get(0)?.node?.id?.decode()?.split("/")?.last()!!))
            }
            // Nothing is loaded yet, as on the first onResume, so the loader is hidden and no
            // request is sent.
            if (list.isEmpty()) {
                loader.hide()
                return
            }
            val requestBody = AdvancedWishListProductStatus().apply {
                shop = BaseApplication.DEV_URL
                ids = list
                customerId = Utils.convertBase64toID(preference.getUserId())
            }
            wViewModel.getProductStatus(advancedWishListService, AppFeatures.advancedWishListKey, requestBody)
        } else if (isGuestEnabled) {
            // The guest UUID may still be null if this guest has never added an item.
            wViewModel.getAllWishListProductsGuest(
                    advancedWishListService, AppFeatures.advancedWishListKey,
                    preference.getWishListGuestUUID(), BaseApplication.DEV_URL
            )
        }
    }

    /**
     * Matches the picked options to a variant and restyles the quick-add button and prices. The
     * selections are joined with " / ", for example "M / Red", and compared with each variant's
     * title. Runs from the options adapter callback and once when the sheet opens.
     */
    @SuppressLint("SetTextI18n")
    internal fun getSelectedVariant(product: ShopifyProductNode) {
        val variant = variantsAdapter?.list?.joinToString(" / ") { it.selectedValue ?: "" }
        variant?.let {
            // Each variant whose title differs marks the button unavailable and moves on; the
            // first match replaces that with its own available or sold-out state and ends the
            // loop. If no variant matches, the button ends up unavailable.
            for (model in product.variants?.edges!!) {
                if (it != model.node?.title) {
                    bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                    bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                    BaseApplication.language?.unavailableButton?.let {
                        bsButtonAddToCart?.text = it
                    } ?: setCartButtonText("UNAVAILABLE")
                    bsButtonAddToCart?.isEnabled = false
                    continue
                }
                if (model.node?.isAvailableForSale == true) {
                    bsButtonAddToCart?.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
                    bsButtonAddToCart?.setTextColor(Color.parseColor(mAppButton?.textColor!!))
                    BaseApplication.language?.addToCartButton?.let {
                        bsButtonAddToCart?.text = it
                    } ?: setCartButtonText("ADD TO CART")
                    bsButtonAddToCart?.isEnabled = true
                } else {
                    bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                    bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                    BaseApplication.language?.soldOut?.let {
                        bsButtonAddToCart?.text = it
                    } ?: setCartButtonText("SOLD OUT")
                    bsButtonAddToCart?.isEnabled = false
                }
                break
            }
            // The price shown is the matching variant's, or the first variant's when nothing
            // matches.
            val getSelectedNode = product.variants?.edges?.filter { productNode ->
                productNode.node?.title == it
            }
            if (getSelectedNode.isNullOrEmpty()) {
                val  selectedNode= product.variants?.edges?.get(0)?.node
                selectedNode?.price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                }
                val compareAtPrice = product.variants?.edges?.get(0)?.node
                compareAtPrice?.compareAtPrice?.let {
                    tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(it)
                } ?: run {
                    tvQuickViewComparePrice?.beGone()
                }
            } else {
                val selectedNode = getSelectedNode[0].node
                selectedNode?.price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                }
                val compareAtPrice = getSelectedNode[0].node
                compareAtPrice?.compareAtPrice?.let {
                    tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(it)
                } ?: run {
                    tvQuickViewComparePrice?.beGone()
                }
            }
        } ?: kotlin.run {
            val  selectedNode= product.variants?.edges?.get(0)?.node
            selectedNode?.price?.let {
                tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
            }
            val compareAtPrice = product.variants?.edges?.get(0)?.node
            compareAtPrice?.compareAtPrice?.let {
                tvQuickViewComparePrice?.text = BaseApplication.getFormattedPrice(it)
            }
        }
    }

    /**
     * Creates the wish-list REST client, reads the guest and multiple-list flags, and decides
     * whether the filter button shows. It needs productHandle, so getIntentData must run first.
     */
    private fun initComponents() {
        val baseUrl = resources.getString(R.string.advancedWishListURL)
        advancedWishListService = RestClient(this, baseUrl).getApiService()

        if (AppFeatures.isWishListEnabled) {
            BaseApplication.advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
                hasMultipleWishList = it.hasMultipleWishList
            }
        }
        binding.tvFilter.beGone()
        binding.divider.beGone()
        // The filter button shows only when filtering is on, the first section has filters, and at
        // least one group survives the collection-link check.
        if (AppFeatures.isFilteringEnabled && collectionSetting?.getOrNull(0)?.data?.filters != null) {
            if (collectionSetting?.get(0)?.data?.filters?.isNotEmpty() == true) {
                if (getFilterArrayList().isNotEmpty()) {
                    binding.tvFilter.beVisible()
                    binding.divider.beVisible()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun launchBottomSheetDialog() {
        if (mBottomSheetDialogSorting == null) {
            mBottomSheetDialogSorting = BottomSheetDialog(this)
            val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
            val tvTitle: TextView = sheetView.findViewById(R.id.tv_sheet_title)
            mLanguage?.sortScreenHeading?.let {
                tvTitle.text = it
            }
            // The order of these labels is the contract with onBottomSheetItemSelected, which maps
            // each position to a sort key.
            val mList = arrayListOf(
                    "Featured",
                    "Best selling",
                    "Alphabetically, A-Z",
                    "Alphabetically, Z-A",
                    "Price, low to high",
                    "Price, high to low",
                    "Date, new to old",
                    "Date, old to new"
            )
            val sheetList: RecyclerView = sheetView.findViewById(R.id.bottom_sheet_list)

            sheetList.layoutManager = LinearLayoutManager(this)
            bottomSheetAdapter = BottomSheetAdapter(this, mList) {
                onBottomSheetItemSelected(it)
            }
            sheetList.adapter = bottomSheetAdapter
            mBottomSheetDialogSorting!!.setContentView(sheetView)
        }
        mBottomSheetDialogSorting?.show()
    }

    /**
     * The first page is requested only from this callback, so the grid stays empty until the
     * receiver reports a connection.
     */
    private fun launchProductListAPI() {
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this,
                object : ConnectionChangeReceiver() {
                    override fun onConnectionChanged(isConnected: Boolean?) {
                        val connected = isConnected!!
                        // Connected with nothing loaded asks for the first page; connected with
                        // items resumes paging after the last cursor; offline with nothing loaded
                        // shows the offline view; offline with items leaves the grid as it is.
                        if (connected && productsEdgeList.size == 0) {
                            binding.layoutNoInternet.mainLayout.beGone()
                            binding.layoutPlaceHolder.mainLayout.beGone()
                            binding.layoutSorting.beVisible()
                            getAllProducts(true)
                        } else if (connected && productsEdgeList.size > 0) {
                            loadMoreProducts(productsEdgeList[productsEdgeList.size - 1].cursor)
                        } else if (!connected && productsEdgeList.size == 0) {
                            callNoInternetView()
                        }
                    }
                }
        )
    }

    /**
     * Opens another collection by restarting this activity with new extras and no animation. When
     * offline the event is ignored.
     */
    private fun handleCollectionEvent(event: Event.CollectionEvent) {
        if (Utils.checkConnection(this)) {
            // getIntent() returns the same object as intent, so the removals and puts all edit the
            // one Intent that is restarted.
            val intent = getIntent()
            getIntent().removeExtra("collectionHandle")
            getIntent().removeExtra("title")
            intent.putExtra("collectionHandle", event.handle)
            intent.putExtra("title", event.title)
            overridePendingTransition(0, 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            finish()
            overridePendingTransition(0, 0)
            startActivity(intent)
        }
    }

    /**
     * Every observer is bound to this activity's lifecycle, so responses arriving after it is
     * destroyed are dropped.
     */
    private fun listenToViewModel() {
        mViewModel.productsResponse.observe(this) { handleProductsResponse(it) }
        mViewModel.errorResponse.observe(this) { handleProductsError(it) }
        wViewModel.wishListsResponse.observe(this) { handleWishLists(it) }
        wViewModel.addToWishListResponse.observe(this) { handleAddToWishList(it) }
        wViewModel.deleteFromWishListResponse.observe(this) { handleDeleteFromWishList(it) }
        wViewModel.allWishListProductsGuestResponse.observe(this) { handleGuestWishListProducts(it) }
        wViewModel.productStatusResponse.observe(this) { handleProductStatus(it) }
        wViewModel.createWishListResponse.observe(this) { handleCreateWishList(it) }
        wViewModel.errorResponse.observe(this) { handleWishListError(it) }
    }

    /**
     * Handles one page of products. A page reporting no next page stops further paging. An empty
     * page hides the bottom loader when paging and shows the empty state if nothing was ever
     * loaded; a null response is treated the same way.
     */
    private fun handleProductsResponse(response: ShopifyCollectionByHandle?) {
        binding.progressBar.beGone()
        if (response != null) {
            if (response.products?.pageInfo?.hasNextPage == false) {
                isLoadedAllItems = false
            }
            if (response.products?.edges.isNullOrEmpty()) {
                if (cursor != null) binding.layoutLoader.beGone()
                if (productsEdgeList.isEmpty()) setPlaceHolder()
            } else {
                setProductsToList(response.products?.edges)
            }
        } else {
            binding.layoutLoader.beGone()
            if (productsEdgeList.isEmpty()) setPlaceHolder()
        }
    }

    /**
     * Products already shown stay visible after an error; only an empty grid turns into the empty
     * state.
     */
    private fun handleProductsError(error: Throwable?) {
        binding.progressBar.beGone()
        binding.layoutLoader.beGone()
        if (productsEdgeList.isEmpty()) setPlaceHolder()
    }

    /**
     * Opens the list-selection sheet with freshly fetched lists, cancelling any sheet still open.
     * An empty answer only hides the loader.
     */
    private fun handleWishLists(response: ArrayList<AdvancedWishListModel>?) {
        loader.hide()
        if (!response.isNullOrEmpty()) {
            if (selectWishListDialog != null) {
                selectWishListDialog?.cancel()
            }
            wishLists.clear()
            response?.let {
                wishLists.addAll(it)
            }
            selectWishListDialog()
        }
    }

    /**
     * After an add, shows the configured success message, or else the server's message. The
     * configured text is cut at its first comma and stripped of HTML, so "Added!,View list" shows
     * "Added!".
     */
    private fun handleAddToWishList(response: AdvancedWishListResponse?) {
        val rawMessage = if (preference.isLoggedIn) {
            wishListLanguage?.successMessage?.forLoginUsers?.split(",")?.get(0).orEmpty()
        } else {
            wishListLanguage?.successMessage?.withoutLogin?.split(",")?.get(0).orEmpty()
        }
        val message = rawMessage.withoutHtmlTags

        if (message != "") {
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
            }
        } else {
            val responseMessage = response?.message
            if (!responseMessage.isNullOrEmpty()) {
                Snackbar.make(binding.mainLayout, responseMessage, Snackbar.LENGTH_LONG).show()
            }
        }
        // Marks the tapped product at once so the heart fills before the status refresh, which
        // then replaces the whole id list. Only guests hide the loader here; for logged-in users
        // the status response hides it.
        val productId = Utils.convertBase64toID(productsEdgeList[wishListPos].node?.id)
        scrollToWishListPos = wishListPos
        if (preference.isLoggedIn) {
            wishListProductIds.add(productId)
        } else {
            wishListProductIds.add(productId)
            loader.hide()
        }
        productsAdapter.wishListedProducts(wishListProductIds)
        // A guest's first add returns the UUID of the new guest list; it is stored so later guest
        // calls reach the same list.
        if (preference.getWishListGuestUUID() == null) {
            response?.data?.uuid?.let {
                preference.setWishListGuestUUID(it)
            }
        }
        getProductStatusForWishLists()
    }

    /**
     * After a removal, shows the configured removal message or the server's, unmarks the tapped
     * product and refreshes statuses.
     */
    private fun handleDeleteFromWishList(response: AdvancedWishListResponse?) {
        loader.hide()
        val message = wishListLanguage?.successMessage?.forItemRemoved.orEmpty()
        if (message != "") {
            if (message.isNotEmpty()) {
                Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
            }
        } else {
            val responseMessage = response?.message
            if (!responseMessage.isNullOrEmpty()) {
                Snackbar.make(binding.mainLayout, responseMessage, Snackbar.LENGTH_LONG).show()
            }
        }
        val productId = Utils.convertBase64toID(productsEdgeList[wishListPos].node?.id)
        scrollToWishListPos = wishListPos
        // Removes one occurrence of the id.
        wishListProductIds.remove(productId)
        productsAdapter.wishListedProducts(wishListProductIds)
        getProductStatusForWishLists()
    }

    /**
     * Replaces the marked ids with the guest list's product ids; a response without data leaves
     * the ids as they were.
     */
    private fun handleGuestWishListProducts(response: AdvancedWishListProducts?) {
        response?.data?.map { it.productId }?.let {
            wishListProductIds.clear()
            wishListProductIds.addAll(ArrayList(it))
            productsAdapter.wishListedProducts(wishListProductIds)
        }
    }

    /**
     * Replaces the status cache and the marked ids with the products whose status is true, then
     * redraws the hearts.
     */
    private fun handleProductStatus(response: ArrayList<AdvancedWishListProductModel>?) {
        loader.hide()
        if (response != null) {
            wishListsStatus.clear()
            wishListsStatus.addAll(response)
            wishListProductIds.clear()
            wishListProductIds.addAll(ArrayList(response.filter {
                it.status == true
            }.map {
                it.productId
            }))
            productsAdapter.wishListedProducts(wishListProductIds)
            // After a toggle, the grid scrolls back to the row the user acted on. The initial -1
            // means no toggle yet, so nothing scrolls.
            // After the scroll it is -1 again, so later refreshes leave the grid where it is.
            if (scrollToWishListPos != -1) {
                binding.rvProductList.smoothScrollToPosition(scrollToWishListPos)
                scrollToWishListPos = -1
            }
        }
    }

    /**
     * After a list is created, fetches the lists again; handleWishLists then reopens the selection
     * sheet with the new list in it.
     */
    private fun handleCreateWishList(response: AdvancedWishListResponse?) {
        val message = response?.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
        }
        wViewModel.getListOfWishLists(
                advancedWishListService,
                AppFeatures.advancedWishListKey,
                Utils.convertBase64toID(preference.getUserId()),
                BaseApplication.DEV_URL
        )
    }

    private fun handleWishListError(error: Throwable?) {
        loader.hide()
        binding.progressBar.beGone()
        val message = error?.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Paging stops once a page reported no next page. The stored cursor is only null-checked
     * later; the query itself is built from productsEdgeList.
     */
    private fun loadMoreProducts(cursor: String?) {
        if (isLoadedAllItems) {
            this.cursor = cursor
            getAllProducts(false)
        }
    }

    /**
     * Applies the chosen sort and reloads from the first page. A null position only closes the
     * sheet.
     */
    private fun onBottomSheetItemSelected(position: Int?) {
        mBottomSheetDialogSorting?.dismiss()
        position?.let {
            // Paging is reset before the new query: more pages are allowed again, the list is
            // emptied and the scroll listener's total starts over.
            isLoadedAllItems = true
            productsEdgeList.clear()
            productsAdapter.notifyDataSetChanged()
            scrollListener?.setPreviousTotal(0)
            // Positions follow the order of the sorting options list
            when (it) {
                0 -> {
                    isSort = false
                    productCollectionSortKeys = Storefront.ProductCollectionSortKeys.MANUAL
                    sortKey = "manual"
                }
                1 -> {
                    isSort = false
                    productCollectionSortKeys = Storefront.ProductCollectionSortKeys.BEST_SELLING
                    sortKey = "best-selling"
                }
                2 -> {
                    isSort = false
                    productCollectionSortKeys = Storefront.ProductCollectionSortKeys.TITLE
                    sortKey = "title-ascending"
                }
                3 -> {
                    isSort = true
                    productCollectionSortKeys = Storefront.ProductCollectionSortKeys.TITLE
                    sortKey = "title-descending"
                }
                4 -> {
                    isSort = false
                    productCollectionSortKeys = Storefront.ProductCollectionSortKeys.PRICE
                    sortKey = "price-ascending"
                }
                5 -> {
                    isSort = true
                    productCollectionSortKeys = Storefront.ProductCollectionSortKeys.PRICE
                    sortKey = "price-descending"
                }
                6 -> {
                    isSort = true
                    productCollectionSortKeys = Storefront.ProductCollectionSortKeys.CREATED
                    sortKey = "created-ascending"
                }
                7 -> {
                    isSort = false
                    productCollectionSortKeys = Storefront.ProductCollectionSortKeys.CREATED
                    sortKey = "created-descending"
                }
                else -> Unit
            }
            // Lets the sheet show which row is now selected.
            bottomSheetAdapter?.updateTextData(position)
            getAllProducts(true)
        }
    }

    /**
     * Opens the detail screen with the product's id decoded, cut to its last path segment and
     * re-encoded under "ProductKey".
     */
    private fun onProductSelected(product: ShopifyProductNode) {
        product.id?.decode()?.split("/")?.last()?.let {
            startActivity(
                    Intent(this, ProductDetailActivity::class.java)
                            .putExtra("ProductKey", it.encodeProductID())
            )
        }
    }

    /**
     * Handles a heart tap on one card. Logged-in users with several lists choose lists in a sheet;
     * with one list, delete picks remove or add; guests use the guest endpoints when allowed;
     * everyone else goes to login. The row is saved so the response handlers can find the product.
     */
    private fun onProductWishListed(product: ShopifyProductNode, delete: Boolean, position: Int) {
        wishListPos = position
        if (preference.isLoggedIn) {
            // In this path the delete flag is ignored; the ticks in the selection sheet decide
            // whether the product is added or removed.
            if (hasMultipleWishList) {
                addProductToWishList = AddProductToWishList().apply {
                    productId = Utils.convertBase64toID(product.id)
                    variantId = Utils.convertBase64toID(product.variants?.edges!![0].node?.id)
                }
                addProductToWishList?.customerId = Utils.convertBase64toID(preference.getUserId())
                addProductToWishList?.shop = BaseApplication.DEV_URL
                when {
                    // Cached lists open the sheet at once; otherwise the lists are fetched and
                    // handleWishLists opens it.
                    wishLists.isNotEmpty() -> {
                        if (selectWishListDialog?.isShowing == true) {
                            selectWishListDialog?.cancel()
                        }
                        selectWishListDialog()
                    }
                    else -> {
                        loader.show()
                        wViewModel.getListOfWishLists(
                                advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                Utils.convertBase64toID(preference.getUserId()),
                                BaseApplication.DEV_URL)
                    }
                }
            } else {
                loader.show()
                val requestBody = AddProductToWishList().apply {
                    productId = Utils.convertBase64toID(product.id)
                    val node = product.variants?.edges!![0].node
                    variantId = Utils.convertBase64toID(node?.id)
                    customerId = Utils.convertBase64toID(preference.getUserId())
                    shop = BaseApplication.DEV_URL
                }
                if (delete) {
                    // A removal sends an empty list of wish-list ids.
                    requestBody.wishListIds = ArrayList()
                    wViewModel.removeProductFromWishList(advancedWishListService, AppFeatures.advancedWishListKey, requestBody)
                } else {
                    wViewModel.addProductToWishList(advancedWishListService, AppFeatures.advancedWishListKey, requestBody)
                }
            }
        } else {
            if (isGuestEnabled) {
                loader.show()
                addProductToWishListGuest = AddProductToWishListGuest().apply {
                    productId = Utils.convertBase64toID(product.id)
                    val node = product.variants?.edges!![0].node
                    variantId = Utils.convertBase64toID(node?.id)
                    uuid = preference.getWishListGuestUUID()
                    shop = BaseApplication.DEV_URL
                }
                if (delete) {
                    wViewModel.removeProductFromWishListGuest(advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishListGuest!!)
                } else {
                    wViewModel.addProductToWishListGuest(advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishListGuest!!)
                }
            } else {
                // After a successful login the statuses are refreshed so the hearts match the new
                // account.
                startActivityForResult(
                        Intent(this, LoginActivity::class.java)
                                .putExtra("loginFrom", "productList")
                                .putExtra("collectionTitle", collectionTitle)
                                .putExtra("productHandle", productHandle)
                ) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        getProductStatusForWishLists()
                    }
                }
            }
        }
    }

    /**
     * Turns the quick-add choice into a one-item CartModel and hands it to the cart controller
     * with the chosen variant's availability. The variant is the one whose title matches the
     * joined selections; with no pickers, or no match, the first variant is used.
     */
    @SuppressLint("SetTextI18n")
    private fun onQuickAddCartClick(bottomSheetDialog: BottomSheetDialog, product: ShopifyProductNode) {
        bottomSheetDialog.dismiss()
        val variant = variantsAdapter?.list?.joinToString(" / ") { it.selectedValue ?: "" }
        val model = CartModel()
        model.productTitle = product.title
        product.images?.edges?.let {
            if (it.isNotEmpty()) {
                model.productImage = it[0].node?.originalSrc
            }
        }
        model.productId = product.id
        model.productQuantity = 1
        val isAvailable: Boolean
        if (variant == null) {
            // Availability, title and id of the chosen variant must be present, because of the !!.
            isAvailable = product.variants?.edges?.get(0)?.node?.isAvailableForSale!!
            model.productPrice = product.variants?.edges?.get(0)?.node?.price
            model.proVariantTitle = product.variants?.edges?.get(0)?.node?.title
            model.productWeight = Utils.getProductWeight(
                    product.variants?.edges?.get(0)?.node?.weightUnit, product.variants?.edges?.get(0)?.node?.weight
            )
            model.proVariantId = product.variants?.edges?.get(0)?.node?.id!!
        } else {
            val isSelectedVariant = product.variants?.edges?.filter { productNode ->
                productNode.node?.title == variant
            }
            if (isSelectedVariant.isNullOrEmpty()) {
                isAvailable = product.variants?.edges?.get(0)?.node?.isAvailableForSale!!
                model.productPrice = product.variants?.edges?.get(0)?.node?.price
                model.proVariantTitle = product.variants?.edges?.get(0)?.node?.title!!
                model.productWeight = Utils.getProductWeight(
                        product.variants?.edges?.get(0)?.node?.weightUnit, product.variants?.edges?.get(0)?.node?.weight
                )
                model.proVariantId = product.variants?.edges?.get(0)?.node?.id!!
            } else {
                isAvailable = isSelectedVariant[0].node?.isAvailableForSale!!
                model.productPrice = isSelectedVariant[0].node?.price
                model.proVariantTitle = isSelectedVariant[0].node?.title!!
                model.productWeight = Utils.getProductWeight(
                        isSelectedVariant[0].node?.weightUnit, isSelectedVariant[0].node?.weight
                )
                model.proVariantId = isSelectedVariant[0].node?.id!!
            }
        }
        model.handle = productHandle
        model.vendor = product.vendor
        // Collection ids are cut to their last path segment and stored as a JSON array, for
        // example ["123","456"]; with none, the field is left unset.
        val collections = product.collections?.edges?.map {
            it.node?.id?.decode()?.split("/")?.last()
        }
        if (!collections.isNullOrEmpty()) {
            model.collections = Gson().toJson(collections)
        }

        addToCartController?.checkIfProductIsAvailableOrNot(model, isAvailable)
    }

    /**
     * Opens the detail screen for the product in the quick-add sheet, then closes the sheet.
     */
    private fun onQuickAddDetailClick(product: ShopifyProductNode, bottomSheetDialog: BottomSheetDialog) {
        product.id?.decode()?.split("/")?.last()?.let { productId ->
            startActivity(
                    Intent(this, ProductDetailActivity::class.java)
                            .putExtra("ProductKey", productId.encodeProductID())
            )
        }
        bottomSheetDialog.dismiss()
    }

    /**
     * Shows the dialog for naming a new wish list, coloured from the wish-list style settings with
     * black and white as defaults.
     */
    @SuppressLint("SetTextI18n")
    private fun openCreateWishListDialog() {
        val factory = LayoutInflater.from(this)
        val updateDialog: View = factory.inflate(R.layout.dialog_create_wish_list, null)
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setView(updateDialog)
        alertBuilder.setCancelable(true)
        val alertDialog = alertBuilder.create()

        val tvCancel = updateDialog.findViewById<View>(R.id.button_cancel) as MaterialButton
        val tvCreate = updateDialog.findViewById<View>(R.id.button_yes) as MaterialButton
        val etCreate = updateDialog.findViewById<View>(R.id.et_wish_list_name) as TextInputEditText
        updateDialog.findViewById<TextView>(R.id.tv_desc).beGone()
        val tvTitle = updateDialog.findViewById<TextView>(R.id.tv_title)
        tvCreate.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        tvCreate.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        // Same radius rule as the quick-add button: the configured radius in dp, 5f dp when
        // missing, or the plain value 5 when there are no settings.
        tvCreate.cornerRadius = wishlistSetting?.let {
            dpToPx(it.style?.buttonBorderRadius?.toFloat() ?: 5f)
        } ?: 5
        BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText?.let {
            if (it != "") {
                tvTitle.text = it
            }
        }
        tvCreate.text = "Save"
        tvCancel.text = mLanguage?.cancelButton ?: "Cancel"

        tvCancel.setOnClickListener {
            alertDialog.cancel()
        }
        tvCreate.setOnClickListener {
            createWishListFromDialog(alertDialog, etCreate)
        }
        alertDialog.show()
    }

    /**
     * Closes the name dialog first, so a blank name also closes it and only shows a toast. The
     * trim applies only to the check; the name is sent untrimmed, so " Gifts " keeps its spaces.
     */
    private fun createWishListFromDialog(alertDialog: AlertDialog, etCreate: TextInputEditText) {
        alertDialog.cancel()
        if (etCreate.text.toString().trim() == "") {
            "Please enter wishlist name".showToast(this)
        } else {
            if (Utils.checkConnection(this)) {
                // The selection sheet is closed here and reopened by handleWishLists once the new
                // list set arrives.
                selectWishListDialog?.cancel()
                loader.show()
                val requestBody = CreateAWishList().apply {
                    customerId = Utils.convertBase64toID(preference.getUserId())
                    name = etCreate.text.toString()
                    shop = BaseApplication.DEV_URL
                }
                wViewModel.createAWishList(
                        advancedWishListService, AppFeatures.advancedWishListKey, requestBody
                )
            } else {
                val message = mLanguage?.noInternetConnection
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Shows the customer's wish lists for the pending product with the lists already holding it
     * ticked; the check icon sends the choice and the other icon cancels.
     */
    @SuppressLint("SetTextI18n")
    private fun selectWishListDialog() {
        selectWishListDialog = BottomSheetDialog(this)
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
        val tvTitle = sheetView.findViewById<View>(R.id.tv_sheet_title) as TextView
        val sheetList = sheetView.findViewById<View>(R.id.bottom_sheet_list) as RecyclerView
        val ivRight = sheetView.findViewById<View>(R.id.iv_close) as ImageView
        val ivLeft = sheetView.findViewById<View>(R.id.iv_sheet_close) as ImageView
        ivRight.beVisible()
        ivRight.setImageResource(R.drawable.ic_check)
        ivLeft.beVisible()

        // Without wish-list language settings, the title keeps the layout's own text.
        BaseApplication.advancedWishListStoreSettings?.language?.let {
            it.headingText?.let { text ->
                tvTitle.text = text
            } ?: kotlin.run {
                tvTitle.text = "Add To Wishlist"
            }
        }

        // Pre-ticked lists come from the cached status whose productId equals the pending
        // request's productId; with no cached status, nothing is ticked.
        val productId = wishListsStatus.filter {
            it.productId == addProductToWishList?.productId
        }
        val wList = if (productId.isNotEmpty()) {
            productId[0].wishListIds
        } else {
            ArrayList()
        }
        val wishListAdapter = WishListSelectionAdapter(this, wishLists, wList!!) {
            openCreateWishListDialog()
        }
        sheetList.layoutManager = LinearLayoutManager(this)
        sheetList.adapter = wishListAdapter
        selectWishListDialog?.setContentView(sheetView)
        selectWishListDialog?.show()

        ivLeft.setOnClickListener {
            selectWishListDialog?.cancel()
        }
        ivRight.setOnClickListener {
            selectWishListDialog?.cancel()
            // Uses the ids of the lists still ticked when the user confirms.
            val selectedIds = wishListAdapter.getSelectedData().filter {
                it.isSelected
            }.map {
                it.id
            }
            if (Utils.checkConnection(this)) {
                loader.show()
                addProductToWishList?.wishListIds = ArrayList(selectedIds)
                // No wish list selected means the product is removed from all of them
                if (selectedIds.isEmpty()) {
                    wViewModel.removeProductFromWishList(advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishList!!)
                } else {
                    wViewModel.addProductToWishList(advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishList!!)
                }
            } else {
                val message = mLanguage?.noInternetConnection
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }

        selectWishListDialog?.show()
    }

    private fun setCartButtonText(text: String) {
        bsButtonAddToCart?.text = text
    }

    /**
     * Creates the grid adapter over productsEdgeList with the first collection section's settings
     * (or defaults) and the quick-add, open and heart callbacks, and attaches infinite scrolling.
     */
    private fun setDataToAdapter() {
        val pageSettings = if (collectionSetting?.isNotEmpty()!!) {
            collectionSetting?.get(0)?.data!!
        } else AppSectionData()
        productsAdapter = ProductListAdapter(this,
                productsEdgeList,
                pageSettings,
                AppFeatures.isWishListEnabled,
                pageSettings.showComparePrice,
                pageSettings.showVendor,
                { product ->
                    onQuickAdd(product)
                }, { product ->
            onProductSelected(product)
        }, { product, delete, position ->
            onProductWishListed(product, delete, position)
        }
        )
        val layoutManager = GridLayoutManager(this, 2)
        binding.rvProductList.adapter = productsAdapter
        binding.rvProductList.layoutManager = layoutManager
        scrollListener = object : OnScrollListener(layoutManager, true) {
            override fun onLoadMore() {
                // Asks for the page after the last loaded product; with nothing loaded, a null
                // cursor is passed.
                loadMoreProducts(if (productsEdgeList.isEmpty()) null else productsEdgeList[productsEdgeList.size - 1].cursor)
            }

            override fun onPosition(position: Int) {

            }
        }
        binding.rvProductList.addOnScrollListener(scrollListener!!)
    }

    /**
     * Empty state: hides the grid and the sort bar, and shows the placeholder without its button.
     */
    private fun setPlaceHolder() {
        binding.rvProductList.beGone()
        binding.layoutSorting.beGone()
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun setProductListAdapter() {
        setDataToAdapter()
    }

    /**
     * A null cursor marks a first page: the full-screen progress bar is hidden and old items are
     * cleared so a reload does not duplicate them. Later pages only hide the bottom loader and
     * append.
     */
    private fun setProductsToList(products: ArrayList<ShopifyProductEdge>?) {
        if (cursor != null) binding.layoutLoader.beGone() else {
            binding.progressBar.beGone()
            productsEdgeList.clear()
        }

        products?.let { list ->
            productsEdgeList.addAll(list)
            // Each page triggers a fresh status request covering every loaded product.
            getProductStatusForWishLists()
            // The LiveData observer already runs on the main thread, where runOnUiThread runs the
            // block at once.
            runOnUiThread {
                productsAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Uses the custom title view and a back image in place of the standard action-bar title and up
     * arrow.
     */
    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(false)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        binding.textViewToolBarTitle.beVisible()
        binding.imageLeftMenu.beVisible()
        binding.imageViewToolbar.beGone()
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setUpLanguage() {
        mLanguage?.sortButton?.let {
            binding.tvSort.text = it
        }
        mLanguage?.filterButton?.let {
            binding.tvFilter.text = it
        }
    }

    /**
     * The order matters: intent data comes before initComponents, which needs the handle for
     * filters; the adapter is created before the observers and the connection receiver, whose
     * callbacks use it. The cart controller is only used by quick-add clicks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        getIntentData()
        initComponents()
        initViews()
        setToolbar()
        setUpLanguage()
        setProductListAdapter()
        listenToViewModel()
        listenNotificationEvent()
        launchProductListAPI()
        addToCartController = AddToCartController(this, loader, binding.mainLayout, database, preference)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }
            // Search opens the Boost search screen when that feature is on, otherwise the standard
            // search.
            R.id.search -> {
                Utils.startNewActivity(
                        this,
                        Intent(
                                this, if (AppFeatures.isBoostEnabled)
                            BoostSearchActivity::class.java else
                            SearchActivity::class.java
                        )
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Refreshes wish-list hearts each time the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getProductStatusForWishLists()
    }

    /**
     * Disposes the event subscription so no collection event restarts a destroyed screen.
     */
    override fun onDestroy() {
        collectionEvents?.dispose()
        collectionEvents = null
        if (instance === this) instance = null
        super.onDestroy()
    }
}
