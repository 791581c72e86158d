/*
 * Shows a collection's products, filtered by a query taken from the intent, as a two-column grid
 * that loads one page at a time through FilteredProductListViewModel. It also offers sorting from
 * a bottom sheet, a quick-add sheet for picking a variant and adding it to the cart, and wishlist
 * toggling through WishListViewModel. onCreate sets up the views, reads the intent extras, builds
 * the adapter and subscribes to both view models, then registers a connectivity receiver whose
 * callback starts the first fetch or asks for the next page. Product responses go into
 * productsEdgeList, the same list the adapter holds, and every batch triggers a wishlist status
 * refresh whose ids flow back into the adapter. The fields page, isLoadedAllItems, sortKey and
 * wishListPos carry state between these asynchronous callbacks.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.setButtonFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextColorSetting
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.setWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityFilteredProductListBinding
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
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.OptionWithValues
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.filter.FilterActivity
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FilteredProductListActivity : BaseActivity() {

    /**
     * The loader is injected with this activity as its parameter. It is shown before wishlist
     * requests and hidden in their response and error handlers.
     */
    internal val loader: ProgressUtil by inject { parametersOf(this) }
    /**
     * Both view models report back only through the LiveData observed in listenToViewModel, never
     * through return values.
     */
    private val mViewModel: FilteredProductListViewModel by viewModel()
    private val wViewModel: WishListViewModel by viewModel()
    private val preference: SharedPreferences by inject()
    private val database: CartContract by inject()

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var productsAdapter: FilteredProductListAdapter

    var addToCartController: AddToCartController? = null

    /**
     * These three values are read once, when the activity is constructed. If the BaseApplication
     * globals are reassigned later, these fields are not updated.
     */
    private val mAppButton = BaseApplication.appButton
    private val mLanguage = BaseApplication.language
    private val pageSettings = BaseApplication.productPage?.data
    /**
     * Set in onQuickAdd only for products that have real options. While it is null,
     * getSelectedVariant and quickAddCartClick treat the product as having no selection and use
     * its first variant.
     */
    private var variantsAdapter: QuickViewFilterOptionsAdapter? = null

    private val wishListLanguage = BaseApplication.advancedWishListStoreSettings?.language

    private var wishlistSetting = BaseApplication.advancedWishListStoreSettings

    /**
     * The adapter holds this exact list instance, so it must be changed in place (clear/addAll)
     * and then followed by notifyDataSetChanged. Its size also decides what the connectivity
     * callback does.
     */
    private val productsEdgeList = ArrayList<FilteredProductModel>()
    /**
     * Holds the options of the product in the most recently opened quick-add sheet. onQuickAdd
     * clears and refills it each time.
     */
    private val variantOptionsList = ArrayList<OptionWithValues>()
    private var collectionSetting = BaseApplication.collectionPage

    private var productHandle: String? = null
    private var collectionId: String? = null
    private var collectionTitle: String? = null
    private var filterQuery: String? = null

    private var mBottomSheetDialogSorting: BottomSheetDialog? = null
    private var bottomSheetAdapter: BottomSheetAdapter? = null

    /**
     * The 1-based page number sent with each fetch. onLoadMore increments it, a sort change resets
     * it to 1, and a failed later page decrements it. For example, a failure on page 3 leaves it
     * at 2.
     */
    private var page = 1

    /**
     * The adapter position of the product whose wishlist icon was last tapped, with -1 meaning
     * none. The add/delete handlers read productsEdgeList at this index, and
     * onProductStatusResponse scrolls back to it and then resets it.
     */
    private var wishListPos: Int = -1

    private var isGuestEnabled = false
    private var hasMultipleWishList = false

    private var isSort = true
    /**
     * Becomes true when a later page comes back empty. After that, onLoadMore and the reconnect
     * path request nothing more until a new sort choice resets it to false.
     */
    private var isLoadedAllItems = false

    /**
     * The default matches choice index 1 ("Best selling") in the sort sheet.
     */
    private var sortKey = "best-selling"

    private var selectWishListDialog: BottomSheetDialog? = null
    /**
     * The customer's wishlists, used only in multi-list mode. They are filled by
     * onWishListsResponse and kept so that later taps can open the selection sheet without
     * fetching them again.
     */
    private var wishLists = ArrayList<AdvancedWishListModel>()
    /**
     * The full status rows from the last status call, including each product's wishListIds.
     * selectWishListDialog reads these to pre-tick the lists.
     */
    private var wishListsStatus = ArrayList<AdvancedWishListProductModel>()
    /**
     * The ids the adapter marks as wishlisted. It is rebuilt from server responses and adjusted
     * locally after an add or a delete.
     */
    private var wishListProductIds = ArrayList<String?>()
    /**
     * The request body started in onProductWishListed for multi-list mode. saveWishListSelection
     * adds the chosen wishListIds to it before sending it.
     */
    private var addProductToWishList: AddProductToWishList? = null
    private var addProductToWishListGuest: AddProductToWishListGuest? = null

    private lateinit var advancedWishListService: RestInterface

    lateinit var binding: ActivityFilteredProductListBinding

    companion object {
        /**
         * Set in onCreate. onDestroy clears it only while it still points at that same activity,
         * so destroying an older instance does not wipe a newer one.
         */
        var instance: FilteredProductListActivity? = null
    }

    /**
     * These quick-add sheet views are kept as fields so that getSelectedVariant, called back from
     * the options adapter, can update them. They always point at the most recently opened sheet.
     */
    private var bsButtonAddToCart: MaterialButton? = null
    private var bsButtonView: MaterialButton? = null
    private var tvQuickViewPrice: TextView? = null
    private var tvQuickViewComparePrice: TextView? = null

    /**
     * Any missing extra leaves its field null. getProducts force-unwraps productHandle, so the
     * starting intent has to carry "collectionHandle". The filter query is read from
     * "filteredKeys".
     */
    private fun getIntentData() {
        intent.getStringExtra("collectionHandle")?.let { productHandle = it }
        intent.getStringExtra("collectionId")?.let { collectionId = it }
        intent.getStringExtra("collectionTitle")?.let { collectionTitle = it }
        intent.getStringExtra("filteredKeys")?.let { filterQuery = it }
    }

    /**
     * Used only when nothing is listed yet. It replaces both the progress bar and the placeholder
     * with the offline message, falling back to built-in text when the language setting has none.
     */
    private fun callNoInternetView() {
        binding.layoutNoInternet.tvMessage.text =
            mLanguage?.noInternetConnection
                ?: "Slow or no Internet connection.\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /**
     * When logged in, sends every listed product's id and first-variant id for a status check,
     * answered in onProductStatusResponse. As a guest with guest lists enabled, fetches all
     * products in the guest list by stored uuid, answered in onGuestWishListProductsResponse.
     * Otherwise it does nothing.
     */
    private fun getProductStatusForWishLists() {
        if (!AppFeatures.isWishListEnabled) {
            return
        }
        if (preference.isLoggedIn()) {
            val productList = ArrayList<AdvancedWishListProduct>()
            for (product in productsEdgeList) {
                val productId = product.product?.id
                val variantId = product.product?.variants?.get(0)?.id
                productList.add(AdvancedWishListProduct(productId, variantId))
            }
            // With no products no request is made, so no response handler would hide the loader.
            // It is therefore hidden here.
            if (productList.isEmpty()) {
                loader.hide()
                return
            }

            val model = AdvancedWishListProductStatus()
            model.shop = BaseApplication.DEV_URL
            model.ids = productList
            // The stored user id is turned into the plain customer id with Utils.convertBase64toID
            // before it is sent. The same conversion is used for every logged-in wishlist call.
            model.customerId = Utils.convertBase64toID(preference.getUserId())

            wViewModel.getProductStatus(
                advancedWishListService, AppFeatures.advancedWishListKey, model
            )
        } else if (isGuestEnabled) {
            wViewModel.getAllWishListProductsGuest(
                advancedWishListService,
                AppFeatures.advancedWishListKey,
                preference.getWishListGuestUUID(),
                BaseApplication.DEV_URL
            )
        }
    }

    /**
     * Page 1 shows the full-screen progress bar, and later pages show the loader at the bottom. It
     * returns without a request when no domain is configured. The result arrives at
     * onProductsResponse or onProductsError.
     */
    private fun getProducts() {
        val loaderView = if (page == 1) binding.progressBar else binding.layoutLoader
        loaderView.beVisible()
        val domain = BaseApplication.appDomain?.domain ?: return
        // A new RestClient is built for each call, against the domain with a trailing slash.
        val api = RestClient(this, "$domain/").apiService

        // Dots and spaces in the filter query become hyphens before sending. For example, "size.m
        // color red" becomes "size-m-color-red".
        mViewModel.getFilteredProducts(
            api,
            productHandle!!,
            filterQuery?.replace(".", "-")?.replace(" ", "-"),
            sortKey,
            page,
            "filter"
        )
    }

    @SuppressLint("SetTextI18n")
    fun getSelectedVariant(model: FilteredProductModel) {
        // This is null only while variantsAdapter is null, which sends control to the final branch
        // that uses the first variant.
        val selectedVariant =
            variantsAdapter?.list?.joinToString(" / ") { it.selectedValue ?: "" }

        if (selectedVariant != null) {
            for (variant in model.product?.variants!!) {
                if (selectedVariant == variant.title) {
                    bsButtonAddToCart?.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
                    bsButtonAddToCart?.setTextColor(Color.parseColor(mAppButton?.textColor!!))
                    BaseApplication.language?.addToCartButton?.let { bsButtonAddToCart?.text = it }
                        ?: setCartButtonText("ADD TO CART")

                    bsButtonAddToCart?.isEnabled = true
                    break
                } else {
                    bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                    bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                    BaseApplication.language?.unavailableButton?.let { bsButtonAddToCart?.text = it }
                        ?: setCartButtonText("UNAVAILABLE")
                    bsButtonAddToCart?.isEnabled = false
                }
            }

            // Filters variants by the same joined title. When none match, the first variant's
            // prices are shown, so a price stays visible while the selection is incomplete.
            val price = model.product!!.variants!!.filter { it.title == selectedVariant }
            if (price.isNotEmpty()) {
                price[0].price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPriceFilter(it)
                }
                price[0].compareAtPrice?.let {
                    tvQuickViewComparePrice?.text = BaseApplication.getFormattedPriceFilter(it)
                } ?: tvQuickViewComparePrice?.beGone()
            } else {
                val variant = model.product!!.variants!![0]
                variant.price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPriceFilter(it)
                }
                variant.compareAtPrice?.let {
                    tvQuickViewComparePrice?.text = BaseApplication.getFormattedPriceFilter(it)
                } ?: tvQuickViewComparePrice?.beGone()
            }
        } else {
            model.product?.variants?.get(0)?.price?.let {
                tvQuickViewPrice?.text = BaseApplication.getFormattedPriceFilter(it)
            }
            model.product?.variants?.get(0)?.compareAtPrice?.let {
                tvQuickViewComparePrice?.text = BaseApplication.getFormattedPriceFilter(it)
            } ?: tvQuickViewComparePrice?.beGone()
        }
    }

    /**
     * The wishlist client is built from a string-resource URL. The guest and multiple-list flags
     * are read only when the wishlist feature is on; otherwise both stay false.
     */
    private fun initComponents() {

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        advancedWishListService =
            RestClient(this, resources.getString(R.string.advancedWishListURL)).apiService

        if (AppFeatures.isWishListEnabled) {
            BaseApplication.advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
                hasMultipleWishList = it.hasMultipleWishList
            }
        }

        // When filtering is on and the first collection entry has a non-null filters list, the
        // early return keeps the divider visible; an empty list hides both views first. Every
        // other path hides the filter button and the divider, for example filtering on with null
        // filters, or filtering off.
        if (AppFeatures.isFilteringEnabled) {
            collectionSetting?.get(0)?.data?.filters?.let {
                if (it.isEmpty()) {
                    binding.tvFilter.beGone()
                    binding.divider.beGone()
                }
                return
            }
            binding.tvFilter.beGone()
        } else {
            binding.tvFilter.beGone()
        }
        binding.divider.beGone()
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        mLanguage?.filterProductNotFind?.let { binding.layoutPlaceHolder.tvPlaceholderMessage.text = it }
            ?: run { binding.layoutPlaceHolder.tvPlaceholderMessage.text =
            "No product found for applied filter."
        }
        Glide.with(this).load(R.drawable.ic_box).into(binding.layoutPlaceHolder.ivPlaceholderImage)

        binding.layoutSorting.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
        binding.tvSort.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.tvFilter.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        binding.divider.setBackgroundColor(Color.parseColor(mAppButton?.textColor!!))

        binding.tvSort.setOnClickListener { launchBottomSheetDialog() }
        // The listener reads the fields when it is clicked, not when it is set. So even though
        // initViews runs before getIntentData, it passes the intent's values. FilterActivity
        // receives the query under "filteredTags".
        binding.tvFilter.setOnClickListener {
            startActivity(
                Intent(this, FilterActivity::class.java)
                    .putExtra("collectionHandle", productHandle)
                    .putExtra("collectionId", collectionId)
                    .putExtra("collectionTitle", collectionTitle)
                    .putExtra("filteredTags", filterQuery)
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun launchBottomSheetDialog() {
        if (mBottomSheetDialogSorting == null) {
            mBottomSheetDialogSorting = BottomSheetDialog(this)
            val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)

            val llTitle = sheetView.findViewById<TextView>(R.id.tv_sheet_title)

            mLanguage?.sortScreenHeading?.let { llTitle.text = it }

            // Define the list of choices
            val choices: ArrayList<String> = arrayListOf(
                "Featured",
                "Best selling",
                "Alphabetically, A-Z",
                "Alphabetically, Z-A",
                "Price, low to high",
                "Price, high to low",
                "Date, new to old",
                "Date, old to new"
            )

            val recyclerView = sheetView.findViewById<RecyclerView>(R.id.bottom_sheet_list)

            recyclerView.layoutManager = LinearLayoutManager(this)
            bottomSheetAdapter = BottomSheetAdapter(this, choices) {
                onBottomSheetItemSelected(it)
            }
            recyclerView.adapter = bottomSheetAdapter

            // Set the content view of the bottom sheet
            mBottomSheetDialogSorting!!.setContentView(sheetView)
        }
        mBottomSheetDialogSorting?.show()
    }

    private fun launchProductListAPI() {
        // The receiver is registered against this activity and unregistered by the helper. Its
        // callback depends on both connectivity and how many products are listed. When offline
        // with products already shown, it does nothing.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(
            this, object : ConnectionChangeReceiver() {
                override fun onConnectionChanged(isConnected: Boolean?) {
                    // This first branch hides the offline and placeholder overlays before
                    // fetching, so a reconnect after an empty or failed first load retries page 1
                    // with a clean screen.
                    if (isConnected!! && productsEdgeList.size == 0) {
                        binding.layoutNoInternet.mainLayout.beGone()
                        binding.layoutPlaceHolder.mainLayout.beGone()
                        binding.layoutSorting.beVisible()
                        getProducts()
                    } else if (isConnected && productsEdgeList.size > 0 && !isLoadedAllItems) {
                        // Asks for the page after the last one listed, never one already shown.
                        onLoadMore()
                    } else if (!isConnected && productsEdgeList.size == 0) {
                        callNoInternetView()
                    }
                }
            }
        )
    }

    private fun listenToViewModel() {
        // These observers are tied to the activity lifecycle. onCreate registers them before
        // launchProductListAPI can start the first fetch.
        mViewModel.productsResponse.observe(this) { onProductsResponse(it) }
        mViewModel.errorResponse.observe(this) { onProductsError(it) }

        wViewModel.wishListsResponse.observe(this) { onWishListsResponse(it) }
        wViewModel.addToWishListResponse.observe(this) { onAddToWishListResponse(it) }
        wViewModel.deleteFromWishListResponse.observe(this) { onDeleteFromWishListResponse(it) }
        wViewModel.allWishListProductsGuestResponse.observe(this) { onGuestWishListProductsResponse(it) }
        wViewModel.productStatusResponse.observe(this) { onProductStatusResponse(it) }
        wViewModel.createWishListResponse.observe(this) { onCreateWishListResponse(it) }
        wViewModel.errorResponse.observe(this) { onWishListError(it) }

    }

    /**
     * An empty or null batch means "nothing found" when no products are listed yet, and "no more
     * pages" otherwise. Only in the second case is isLoadedAllItems set, which stops further
     * paging.
     */
    private fun onProductsResponse(response: ArrayList<FilteredProductModel>?) {
        binding.progressBar.beGone()
        if (response.isNullOrEmpty()) {
            if (productsEdgeList.isEmpty()) {
                setPlaceHolder()
            } else {
                binding.layoutLoader.beGone()
                isLoadedAllItems = true
            }
        } else {
            setProductsToList(response)
        }
    }

    /**
     * A failure on page 1 shows the empty-result placeholder rather than an error message.
     */
    private fun onProductsError(error: Throwable?) {
        binding.progressBar.beGone()
        // A later page that fails keeps the listed products and goes back to the last page that
        // loaded, so the next reconnect asks for the failed page again.
        if (page > 1) {
            binding.layoutLoader.beGone()
            page -= 1
            return
        }
        setPlaceHolder()
    }

    /**
     * A null or empty reply only hides the loader, and no selection sheet opens. Otherwise any
     * open sheet is closed, the cached lists are replaced, and a fresh sheet is built. It is
     * reached after getListOfWishLists from onProductWishListed or from onCreateWishListResponse.
     */
    private fun onWishListsResponse(response: ArrayList<AdvancedWishListModel>?) {
        loader.hide()
        if (response.isNullOrEmpty()) {
            return
        }

        selectWishListDialog?.cancel()

        wishLists.clear()
        wishLists.addAll(response)

        selectWishListDialog()
    }

    private fun onAddToWishListResponse(response: AdvancedWishListResponse?) {
        // Takes the first comma-separated part of the configured success message. For example,
        // "Added to list,View list" becomes "Added to list", which then has its HTML tags
        // stripped.
        val message = if (preference.isLoggedIn()) {
            wishListLanguage?.successMessage?.forLoginUsers?.split(",")?.get(0) ?: ""
        } else {
            wishListLanguage?.successMessage?.withoutLogin?.split(",")?.get(0) ?: ""
        }

        val withoutHtmlTags: CharSequence? = message.getWithoutHtmlTags()
        // When the stripped settings message has text, it is shown. Otherwise the server's own
        // message is used, if there is one.
        if (withoutHtmlTags != "") {
            if (!withoutHtmlTags.isNullOrEmpty()) {
                Snackbar.make(binding.mainLayout, withoutHtmlTags, Snackbar.LENGTH_LONG).show()
            }
        } else {
            val responseMessage = response?.message
            if (!responseMessage.isNullOrEmpty()) {
                Snackbar.make(binding.root, responseMessage, Snackbar.LENGTH_LONG).show()
            }
        }
        // This relies on wishListPos still holding the tapped position, which
        // onProductStatusResponse resets only after this handler has run.
        val productId = productsEdgeList[wishListPos].product?.id

        // Both paths add the id, with no duplicate check. Only guests hide the loader here,
        // because their follow-up guest-products handler does not hide it. For logged-in users,
        // onProductStatusResponse hides it.
        if (preference.isLoggedIn()) {
            wishListProductIds.add(productId)
        } else {
            wishListProductIds.add(productId)
            loader.hide()
        }

        productsAdapter.wishListedProducts(wishListProductIds)

        // The first successful guest add stores the uuid the server returns, and later guest calls
        // send it. Once a uuid is saved, it is never overwritten here.
        if (preference.getWishListGuestUUID() == null) {
            response?.data?.uuid?.let { preference.setWishListGuestUUID(it) }
        }

        getProductStatusForWishLists()
    }

    /**
     * Shows the configured removal message or, when that is blank, the server's message. It then
     * removes the tapped product's id and refreshes the status from the server.
     */
    private fun onDeleteFromWishListResponse(response: AdvancedWishListResponse?) {
        loader.hide()
        val message = wishListLanguage?.successMessage?.forItemRemoved ?: ""
        if (message != "") {
            if (message.isNotEmpty()) {
                Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
            }
        } else {
            val responseMessage = response?.message
            if (!responseMessage.isNullOrEmpty()) {
                Snackbar.make(binding.root, responseMessage, Snackbar.LENGTH_LONG).show()
            }
        }
        val productId = productsEdgeList[wishListPos].product?.id

        if (preference.isLoggedIn()) {
            // ArrayList.remove(Object) drops only the first matching id. Any duplicate left by
            // repeated adds is replaced when the status reply rebuilds the list.
            wishListProductIds.remove(productId)
        } else {
            wishListProductIds.remove(productId)
        }
        productsAdapter.wishListedProducts(wishListProductIds)

        getProductStatusForWishLists()
    }

    /**
     * Replaces the wishlisted ids with the product ids in the guest list. A reply without data
     * leaves the current ids unchanged.
     */
    private fun onGuestWishListProductsResponse(response: AdvancedWishListProducts?) {
        response?.data?.let {
            val ids = it.map { e -> e.productId }.toList()
            wishListProductIds.clear()
            wishListProductIds.addAll(ids)

            productsAdapter.wishListedProducts(wishListProductIds)
        }
    }

    /**
     * Keeps the full status rows for selectWishListDialog and marks as wishlisted only the
     * products whose status is true. A null reply just hides the loader.
     */
    private fun onProductStatusResponse(response: ArrayList<AdvancedWishListProductModel>?) {
        loader.hide()
        if (response == null) {
            return
        }

        wishListsStatus.clear()
        wishListsStatus.addAll(response)

        val filterList = response.filter { it.status }
        val filterIds = filterList.map { it.productId }.toList()

        wishListProductIds.clear()
        wishListProductIds.addAll(filterIds)

        productsAdapter.wishListedProducts(wishListProductIds)

        // The grid scrolls after the adapter update, so the card the user tapped stays on screen
        // after the refresh.
        if (wishListPos != -1) {
            binding.rvProductList.smoothScrollToPosition(wishListPos)
            wishListPos = -1
        }
    }

    /**
     * After a list is created, the lists are fetched again. onWishListsResponse then reopens the
     * selection sheet, which includes the new list.
     */
    private fun onCreateWishListResponse(response: AdvancedWishListResponse?) {
        val responseMessage = response?.message
        if (!responseMessage.isNullOrEmpty()) {
            Snackbar.make(binding.root, responseMessage, Snackbar.LENGTH_LONG).show()
        }
        wViewModel.getListOfWishLists(
            advancedWishListService,
            AppFeatures.advancedWishListKey,
            Utils.convertBase64toID(preference.getUserId()),
            BaseApplication.DEV_URL
        )
    }

    /**
     * The single error handler for every wishlist call. It hides both loaders, so no wishlist
     * action leaves a spinner running after a failure.
     */
    private fun onWishListError(error: Throwable?) {
        loader.hide()
        binding.progressBar.beGone()

        val errorMessage = error?.message
        if (!errorMessage.isNullOrEmpty()) {
            Snackbar.make(binding.root, errorMessage, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Maps the sheet index to a sortKey, for example 4 gives "price-ascending". An index outside
     * 0..7 keeps the previous key but still triggers a reload. The key changes even when offline,
     * so the next successful fetch uses it.
     */
    private fun onBottomSheetItemSelected(integer: Int?) {
        mBottomSheetDialogSorting?.dismiss()
        integer?.let {
            when (it) {
                0 -> {
                    isSort = false
                    sortKey = "manual"
                }

                1 -> {
                    isSort = true
                    sortKey = "best-selling"
                }

                2 -> {
                    isSort = false
                    sortKey = "title-ascending"
                }

                3 -> {
                    isSort = true
                    sortKey = "title-descending"
                }

                4 -> {
                    isSort = false
                    sortKey = "price-ascending"
                }

                5 -> {
                    isSort = true
                    sortKey = "price-descending"
                }

                6 -> {
                    isSort = true
                    sortKey = "created-descending"
                }

                7 -> {
                    isSort = false
                    sortKey = "created-ascending"
                }
            }
            bottomSheetAdapter?.updateTextData(it)
            // Resetting page and isLoadedAllItems makes setProductsToList clear the grid and start
            // over from the first page of the new order.
            if (Utils.checkConnection(this)) {
                page = 1
                isLoadedAllItems = false
                getProducts()
            } else {
                val noInternetMessage = mLanguage?.noInternetConnection
                if (!noInternetMessage.isNullOrEmpty()) {
                    Snackbar.make(binding.root, noInternetMessage, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Passed to the adapter as its load-more callback. After the last page it does nothing,
     * because an empty reply sets isLoadedAllItems.
     */
    private fun onLoadMore() {
        if (!isLoadedAllItems) {
            page += 1
            getProducts()
        }
    }

    /**
     * Opens the detail screen with the encoded product id under "ProductKey". It does nothing when
     * the product has no id.
     */
    private fun onProductSelected(product: FilteredProductModel) {
        product.product?.id?.let {
            startActivity(
                Intent(this, ProductDetailActivity::class.java)
                    .putExtra("ProductKey", it.encodeProductID())
            )
        }
    }

    /**
     * Multi-list users get a selection sheet, with their lists fetched first if none are cached
     * yet. Single-list users get a direct add or remove. Guests, when guest lists are allowed, get
     * an add or remove by uuid. Everyone else is sent to login. The position is stored first for
     * the response handlers.
     */
    private fun onProductWishListed(
        model: FilteredProductModel, isWishListed: Boolean, wishListPos: Int
    ) {
        this.wishListPos = wishListPos
        val isLoggedIn = preference.isLoggedIn()

        if (isLoggedIn) {
            if (hasMultipleWishList) {
                addProductToWishList = AddProductToWishList()
                addProductToWishList?.productId = model.product?.id
                addProductToWishList?.variantId = model.product?.variants?.get(0)?.id
                addProductToWishList?.customerId = Utils.convertBase64toID(preference.getUserId())
                addProductToWishList?.shop = BaseApplication.DEV_URL

                if (wishLists.isNotEmpty()) {
                    selectWishListDialog?.let {
                        if (it.isShowing) {
                            it.cancel()
                        }
                    }

                    // When the lists are already cached, the sheet opens at once. Any sheet still
                    // showing is cancelled first, so only one is open.
                    selectWishListDialog()
                } else {
                    loader.show()
                    wViewModel.getListOfWishLists(
                        advancedWishListService,
                        AppFeatures.advancedWishListKey,
                        Utils.convertBase64toID(preference.getUserId()),
                        BaseApplication.DEV_URL
                    )
                }
            } else {
                loader.show()

                val addProductBody = AddProductToWishList()
                addProductBody.productId = model.product?.id
                addProductBody.variantId = model.product?.variants?.get(0)?.id
                addProductBody.customerId = Utils.convertBase64toID(preference.getUserId())
                addProductBody.shop = BaseApplication.DEV_URL

                if (isWishListed) {
                    // A removal sends an empty wishListIds list along with the product and variant
                    // ids.
                    addProductBody.wishListIds = ArrayList()
                    wViewModel.removeProductFromWishList(
                        advancedWishListService, AppFeatures.advancedWishListKey, addProductBody
                    )
                } else {
                    wViewModel.addProductToWishList(
                        advancedWishListService, AppFeatures.advancedWishListKey, addProductBody
                    )
                }
            }
        } else {
            if (!isGuestEnabled) {
                val loginIntent = Intent(this, LoginActivity::class.java)
                    .putExtra("loginFrom", "productList")
                    .putExtra("collectionTitle", collectionTitle)
                    .putExtra("productHandle", productHandle)

                // The lambda runs with the login screen's result. Only RESULT_OK refreshes the
                // wishlist status, and the tap itself is not repeated after logging in.
                startActivityForResult(loginIntent) {
                    if (it.resultCode == RESULT_OK) {
                        getProductStatusForWishLists()
                    }
                }
            } else {
                loader.show()

                addProductToWishListGuest = AddProductToWishListGuest()
                addProductToWishListGuest?.productId = model.product?.id
                addProductToWishListGuest?.variantId = model.product?.variants?.get(0)?.id
                // On a guest's first add the stored uuid may still be null.
                // onAddToWishListResponse saves the one the server returns.
                addProductToWishListGuest?.uuid = preference.getWishListGuestUUID()
                addProductToWishListGuest?.shop = BaseApplication.DEV_URL

                if (isWishListed) {
                    wViewModel.removeProductFromWishListGuest(
                        advancedWishListService,
                        AppFeatures.advancedWishListKey,
                        addProductToWishListGuest!!
                    )
                } else {
                    wViewModel.addProductToWishListGuest(
                        advancedWishListService,
                        AppFeatures.advancedWishListKey,
                        addProductToWishListGuest!!
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun openCreateWishListDialog() {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_create_wish_list, null)
        val materialAlertDialogBuilder = AlertDialog.Builder(this)
        materialAlertDialogBuilder.setView(dialogView)

        materialAlertDialogBuilder.setCancelable(true)

        val alertDialog = materialAlertDialogBuilder.create()

        val btnCancel = dialogView.findViewById<MaterialButton>(R.id.button_cancel)
        val btnSave = dialogView.findViewById<MaterialButton>(R.id.button_yes)
        val etCreate = dialogView.findViewById<TextInputEditText>(R.id.et_wish_list_name)
        dialogView.findViewById<TextView>(R.id.tv_desc).beGone()
        val title = dialogView.findViewById<TextView>(R.id.tv_title)

        val bgColorButton = wishlistSetting?.style?.themeColor ?: "#000000"
        btnSave.setBackgroundColor(Color.parseColor(bgColorButton))

        val txtColorButton = wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"
        btnSave.setTextColor(Color.parseColor(txtColorButton))

        val borderRadius = if (wishlistSetting == null) 5 else {
            dpToPx(this, wishlistSetting?.style?.buttonBorderRadius?.toFloat() ?: 5f)
        }
        btnSave.cornerRadius = borderRadius

        BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText?.let {
            if (it != "") {
                title.text = it
            }
        }
        btnSave.text = "Save"
        btnCancel.text = mLanguage?.cancelButton ?: "Cancel"

        btnCancel.setOnClickListener { alertDialog.cancel() }
        btnSave.setOnClickListener { createWishListClick(alertDialog, etCreate) }

        alertDialog.show()
    }

    /**
     * The dialog closes before validation, so a blank name shows a toast and the dialog is not
     * reopened. The blank check trims the name, but the name is sent untrimmed.
     */
    private fun createWishListClick(
        alertDialog: AlertDialog, etCreate: TextInputEditText
    ) {
        alertDialog.cancel()
        if (etCreate.text.toString().trim() == "") {
            "Please enter wishlist name".showToast(this)
            return
        }
        if (Utils.checkConnection(this)) {
            // The selection sheet is closed here. onWishListsResponse rebuilds it after the create
            // call and the follow-up list fetch.
            selectWishListDialog?.cancel()

            loader.show()
            val model = CreateAWishList()
            model.customerId = Utils.convertBase64toID(preference.getUserId())
            model.name = etCreate.text.toString()
            model.shop = BaseApplication.DEV_URL

            wViewModel.createAWishList(
                advancedWishListService, AppFeatures.advancedWishListKey, model
            )
        } else {
            val noInternetMessage = mLanguage?.noInternetConnection
            if (!noInternetMessage.isNullOrEmpty()) {
                Snackbar.make(binding.root, noInternetMessage, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun selectWishListDialog() {
        selectWishListDialog = BottomSheetDialog(this)
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)

        val llTitle = sheetView.findViewById<TextView>(R.id.tv_sheet_title)
        val recyclerView = sheetView.findViewById<RecyclerView>(R.id.bottom_sheet_list)
        val ivClose = sheetView.findViewById<ImageView>(R.id.iv_close)
        val ivCloseSheet = sheetView.findViewById<ImageView>(R.id.iv_sheet_close)

        ivClose.beVisible()
        ivClose.setImageResource(R.drawable.ic_check)
        ivCloseSheet.beVisible()

        BaseApplication.advancedWishListStoreSettings?.language?.let {
            it.headingText?.let { t -> llTitle.text = t } ?: run { llTitle.text = "Add To Wishlist" }
        }

        // Pre-ticks the lists that already contain the current product, using the last status
        // reply. If that product has no status row, nothing is ticked.
        val filterList = wishListsStatus.filter { it.productId == addProductToWishList?.productId }
        val wishListIds =
            if (filterList.isNotEmpty()) filterList[0].wishListIds else ArrayList()

        val adapter = WishListSelectionAdapter(this, wishLists, wishListIds!!) {
            openCreateWishListDialog()
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        selectWishListDialog?.setContentView(sheetView)
        selectWishListDialog?.show()

        ivCloseSheet.setOnClickListener { selectWishListDialog?.cancel() }
        ivClose.setOnClickListener { saveWishListSelection(adapter) }

        selectWishListDialog?.show()
    }

    /**
     * Closes the sheet and collects the ticked list ids. An empty selection sends a remove
     * request, so unticking every list takes the product out of all of them. Any other selection
     * adds it with exactly those ids.
     */
    private fun saveWishListSelection(adapter: WishListSelectionAdapter) {
        selectWishListDialog?.cancel()

        val models = adapter.getSelectedData().filter { it.isSelected }
        val ids = models.map { it.id }.toList()

        if (Utils.checkConnection(this)) {
            loader.show()
            addProductToWishList?.wishListIds = ArrayList(ids)

            if (ids.isEmpty()) {
                wViewModel.removeProductFromWishList(
                    advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishList!!
                )
            } else {
                wViewModel.addProductToWishList(
                    advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishList!!
                )
            }
        } else {
            val noInternetMessage = mLanguage?.noInternetConnection
            if (!noInternetMessage.isNullOrEmpty()) {
                Snackbar.make(binding.root, noInternetMessage, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onQuickAdd(model: FilteredProductModel) {
        model.optionsWithValues?.forEach { option ->
            if (option.selectedValue != "") {
                option.selectedValue = ""
            }
        }

        variantOptionsList.clear()

        val mBottomSheetDialog = BottomSheetDialog(this)
        val quickAddSheet = layoutInflater.inflate(R.layout.bottom_sheet_quick_add, null)

        bsButtonView = quickAddSheet.findViewById(R.id.buttonView)
        tvQuickViewPrice = quickAddSheet.findViewById(R.id.tvProductPrice)
        bsButtonAddToCart = quickAddSheet.findViewById(R.id.buttonAddToCart)
        tvQuickViewComparePrice = quickAddSheet.findViewById(R.id.tvProductComparePrice)

        val tvProductTitle = quickAddSheet.findViewById<TextView>(R.id.tvProductTitle)
        val tvProductVendor = quickAddSheet.findViewById<TextView>(R.id.tvProductVendor)
        val ivProduct = quickAddSheet.findViewById<ImageView>(R.id.ivProduct)
        val rvOptionList = quickAddSheet.findViewById<RecyclerView>(R.id.rvOptionsList)
        val layout = quickAddSheet.findViewById<ConstraintLayout>(R.id.constraintLayout)

        tvProductTitle.setTextFontSizeColor(this, BaseApplication.appHeadingFont)
        tvProductVendor.setTextFontSizeColor(this, BaseApplication.appBodyFont)
        tvQuickViewPrice?.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        tvQuickViewComparePrice?.setTextFontSize(this, BaseApplication.appSubHeadingFont)
        tvQuickViewComparePrice?.setTextColorSetting(BaseApplication.appBodyFont)
        tvQuickViewComparePrice?.paintFlags =
            tvQuickViewComparePrice!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        bsButtonAddToCart?.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
        bsButtonAddToCart?.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        bsButtonView?.setButtonFontSize(this, BaseApplication.appSubHeadingFont)
        bsButtonView?.strokeColor = ColorStateList.valueOf(
            Color.parseColor(mAppButton?.bgColor!!)
        )
        bsButtonView?.setTextColor(Color.parseColor(mAppButton?.bgColor!!))
        bsButtonView?.cornerRadius =
            if (BaseApplication.appButton == null) 5
            else dpToPx(this, BaseApplication.appButton?.borderRadius?.toFloat() ?: 5f)

        BaseApplication.language.let { it?.viewDetailButton?.let { e -> bsButtonView?.text = e } }

        // The vendor shows only when page settings enable it and the vendor is non-empty. With a
        // null vendor or null page settings, the view keeps its layout default.
        pageSettings?.let {
            if (it.isVendor) {
                model.product?.vendor?.let { vendor ->
                    if (vendor != "") {
                        tvProductVendor.text = vendor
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


        model.optionsWithValues?.let {
            variantOptionsList.addAll(it)

            if (variantOptionsList.isNotEmpty()) {
                val singleTitle = variantOptionsList[0].name

                // A first option named "Default Title" marks a product with no real options. The
                // button is enabled at once with the first variant's prices, and no options
                // adapter is created.
                if (singleTitle == "Default Title") {
                    bsButtonAddToCart?.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
                    bsButtonAddToCart?.setTextColor(Color.parseColor(mAppButton?.textColor!!))

                    BaseApplication.language?.addToCartButton?.let { bsButtonAddToCart?.text = it }
                        ?: setCartButtonText("ADD TO CART")

                    bsButtonAddToCart?.isEnabled = true


                    model.product?.variants?.let { variant ->
                        variant[0]?.price?.let {
                            tvQuickViewPrice?.text =
                                BaseApplication.getFormattedPriceFilter(it)
                        }
                    }
                    model.product?.variants?.get(0)?.compareAtPrice?.let {
                        tvQuickViewComparePrice?.text =
                            BaseApplication.getFormattedPriceFilter(it)
                    } ?: tvQuickViewComparePrice?.beGone()
                } else {
                    variantsAdapter = QuickViewFilterOptionsAdapter(this, variantOptionsList) {
                        getSelectedVariant(model)
                    }

                    rvOptionList.adapter = variantsAdapter
                    rvOptionList.layoutManager = LinearLayoutManager(this)

                    // The coroutine hops to the main dispatcher, so this first button and price
                    // update runs only after onQuickAdd has returned and the sheet is fully set
                    // up.
                    GlobalScope.launch {
                        withContext(Dispatchers.Main) { getSelectedVariant(model) }
                    }
                }
            } else {
                model.product?.variants?.let { variant ->
                    variant[0]?.price?.let {
                        tvQuickViewPrice?.text =
                            BaseApplication.getFormattedPriceFilter(it)
                    }
                }
            }
        }

        model.product?.title?.let { tvProductTitle.text = it }

        // collectionSetting must be non-null here. An empty list falls back to default
        // AppSectionData, just as setDataToAdapter does.
        val sectionData = if (collectionSetting!!.isNotEmpty()) {
            collectionSetting?.get(0)?.data!!
        } else {
            AppSectionData()
        }

        val set = ConstraintSet()
        set.clone(layout)

        // A "square" image type gives the image a 1:1.25 ratio, and any other value gives 1:1.4.
        if (sectionData.productImageType == "square") set.setDimensionRatio(
            ivProduct.id, "1:1.25"
        )
        else set.setDimensionRatio(ivProduct.id, "1:1.4")

        set.applyTo(layout)

        // "fill" switches the image to centre-crop and sets the placeholder before the first media
        // item, if any, is loaded by Glide.
        if (sectionData.imageViewType == "fill") {
            ivProduct.scaleType = ImageView.ScaleType.CENTER_CROP
            ivProduct.setImageResource(R.drawable.place_holder)
        }

        model.product?.media?.let { media ->
            if (media.isNotEmpty())
                media[0]?.media?.let { src ->
                    Glide.with(this)
                        .load(src)
                        .fitCenter()
                        .thumbnail(Glide.with(this).load(R.drawable.place_holder))
                        .into(ivProduct)
                }
        }


        bsButtonAddToCart?.setOnClickListener {
            quickAddCartClick(mBottomSheetDialog, model)
        }
        bsButtonView?.setOnClickListener {
            quickAddDetailClick(model, mBottomSheetDialog)
        }

        // Set the content view of the bottom sheet
        mBottomSheetDialog.setContentView(quickAddSheet)

        // Show the bottom sheet
        mBottomSheetDialog.show()
    }

    /**
     * Builds a quantity-1 cart item from the selected variant. With no options adapter it uses the
     * first variant; with a selection matching a title, that variant; otherwise the first variant.
     * A matched variant copies its weight directly, while both fallbacks compute it with
     * Utils.getProductWeight.
     */
    private fun quickAddCartClick(
        mBottomSheetDialog: BottomSheetDialog,
        model: FilteredProductModel
    ) {
        mBottomSheetDialog.dismiss()

        // Uses the same " / " joining as getSelectedVariant, for example "Blue / L", so it matches
        // the same variant titles.
        val selectedVariant =
            variantsAdapter?.list?.joinToString(" / ") { it.selectedValue ?: "" }
        val cartModel = CartModel()
        cartModel.productTitle = model.product?.title
        model.product?.media?.let {
            if (it.isNotEmpty()) {
                cartModel.productImage = it[0].media
            }
        }

        cartModel.productId = model.product?.id?.encodeProductID()
        cartModel.productQuantity = 1
        val variantId = if (selectedVariant == null) {
            val variant = model.product?.variants?.get(0)
            cartModel.productPrice = variant?.price
            cartModel.proVariantTitle = variant?.title
            cartModel.productWeight = Utils.getProductWeight(variant)
            variant?.id
        } else {
            val variant = model.product?.variants?.filter { it.title == selectedVariant }
            if (variant?.isNotEmpty() == true) {
                cartModel.productPrice = variant[0].price
                cartModel.proVariantTitle = variant[0].title!!
                cartModel.productWeight = variant[0].weight
                variant[0].id
            } else {
                val defVariant = model.product?.variants?.get(0)
                cartModel.productPrice = defVariant?.price
                cartModel.proVariantTitle = defVariant?.title
                cartModel.productWeight = Utils.getProductWeight(defVariant)
                defVariant?.id
            }
        }
        cartModel.proVariantId = variantId!!.encodeVariantID()

        // The cart item stores the collection handle from the intent, not a product handle.
        cartModel.handle = productHandle
        cartModel.vendor = model.product!!.vendor

        loader.show()
        // The product's collections are fetched off the main thread before the availability check.
        CoroutineScope(Dispatchers.IO).launch {
            quickAddProductDetails(cartModel)
        }
    }

    /**
     * The sheet is dismissed even when the product has no id and nothing is opened.
     */
    private fun quickAddDetailClick(model: FilteredProductModel, dialog: BottomSheetDialog) {
        model.product?.id?.let { id ->
            startActivity(
                Intent(this@FilteredProductListActivity, ProductDetailActivity::class.java)
                    .putExtra("ProductKey", id.encodeProductID())
            )
        }
        dialog.dismiss()
    }

    /**
     * The fallback used when the language settings have no text for the add-to-cart button.
     */
    private fun setCartButtonText(string: String) {
        bsButtonAddToCart?.text = string
    }

    /**
     * Takes the section settings from the first collection entry, or defaults when the list is
     * empty. It hands the adapter the shared productsEdgeList and method references for quick add,
     * open, wishlist and load-more. The grid has two columns.
     */
    private fun setDataToAdapter() {
        val setting = if (collectionSetting!!.isNotEmpty()) {
            collectionSetting?.get(0)?.data!!
        } else {
            AppSectionData()
        }

        productsAdapter = FilteredProductListAdapter(
            this,
            productsEdgeList,
            setting,
            AppFeatures.isWishListEnabled,
            setting.showComparePrice,
            setting.showVendor,
            ::onQuickAdd,
            ::onProductSelected,
            ::onProductWishListed,
            ::onLoadMore
        )

        binding.rvProductList.adapter = productsAdapter
        binding.rvProductList.layoutManager = GridLayoutManager(this, 2)
    }

    /**
     * Hides the grid and the placeholder's button, leaving only the message and image visible.
     */
    private fun setPlaceHolder() {
        binding.rvProductList.beGone()
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun setProductListAdapter() {
        setDataToAdapter()
    }

    /**
     * Page 1 replaces the list, and later pages append to it. For example, 20 items on page 1 then
     * 20 on page 2 give 40 cards. Each non-null batch asks for wishlist status again, covering all
     * listed products.
     */
    private fun setProductsToList(response: ArrayList<FilteredProductModel>?) {
        if (page > 1) {
            binding.layoutLoader.beGone()
        } else {
            binding.progressBar.beGone()
            productsEdgeList.clear()
        }
        response?.let {
            productsEdgeList.addAll(it)
            getProductStatusForWishLists()
            productsAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        binding.textViewToolBarTitle.beVisible()
        binding.imageLeftMenu.beVisible()
        binding.imageViewToolbar.beGone()

        binding.textViewToolBarTitle.text = collectionTitle
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
    }

    /**
     * Labels are replaced only when the language settings provide them; otherwise the layout text
     * stays.
     */
    private fun setUpLanguage() {
        mLanguage?.sortButton?.let { binding.tvSort.text = it }
        mLanguage?.filterButton?.let { binding.tvFilter.text = it }
    }

    /**
     * The order matters. getIntentData must run before setToolbar, which reads collectionTitle,
     * and before any fetch, which needs productHandle. The adapter and observers exist before
     * launchProductListAPI can trigger getProducts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilteredProductListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this

        initComponents()
        initViews()
        getIntentData()
        setToolbar()
        setUpLanguage()
        setProductListAdapter()
        listenToViewModel()
        launchProductListAPI()

        // The cart controller is created last, with the same loader, database and preferences this
        // screen uses.
        addToCartController = AddToCartController(this, loader, binding.mainLayout, database, preference)
    }

    /**
     * Refreshes the wishlisted marks each time the screen returns. On the first resume the list is
     * usually still empty, so the logged-in path just hides the loader.
     */
    override fun onResume() {
        super.onResume()
        getProductStatusForWishLists()
    }

    override fun onDestroy() {
        // The reference comparison keeps a newer instance registered when an older one is
        // destroyed later.
        if (instance === this) instance = null
        super.onDestroy()
    }
}
