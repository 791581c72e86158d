/*
 * Shows a two-column grid of LimeSpot recommendation products for a context id passed in the
 * intent, and lets the shopper open a product, go to the cart or search, and add or remove
 * products from wishlists. onCreate wires services, views and the adapter, reads the intent,
 * subscribes to both view models, then fetches products once a connection is reported. Each add or
 * remove resolves the product's first variant over GraphQL, goes through WishListViewModel, and
 * the success observers then refresh per-product status so the grid marks match the server.
 */
package com.bratelor.shopifymobileapp.ui.productList.limespot

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.setWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityLimeSpotProductListBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProductModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.bratelor.shopifymobileapp.repository.service.AppFeatures as Features

class LimeSpotProductListActivity : BaseActivity() {

    /**
     * Pending logged-in request built when the multi-wishlist picker opens. The picker's apply
     * button fills in wishListIds and sends it, and the picker preselects lists by its productId.
     */
    var addProductToWishList: AddProductToWishList? = null
    /**
     * Last guest request, rebuilt on every guest tap; its uuid comes from preferences and can be
     * null before the first guest add stores one.
     */
    private var addProductToWishListGuest: AddProductToWishListGuest? = null
    private lateinit var productsAdapter: LimeSpotProductListAdapter
    private lateinit var binding: ActivityLimeSpotProductListBinding
    /**
     * Created in initComponents; needs binding already inflated because it receives
     * binding.mainLayout.
     */
    private var addToCartController: AddToCartController? = null

    /**
     * Injected lazily with this activity as the parameter, so the first show or hide call creates
     * it.
     */
    internal val loader: ProgressUtil by inject {
        parametersOf(this)
    }

    private val mViewModel:ProductListViewModel by viewModel()
    internal val wViewModel: WishListViewModel by viewModel()

    internal val preference: SharedPreferences by inject()
    private val database: CartContract by inject()

    private var searchMenu: MenuItem? = null
    private var cartMenu: MenuItem? = null

    /**
     * Adapter position of the product whose wishlist state was last tapped; -1 means none. The add
     * and delete observers read productList at this index, and the status observer scrolls there
     * once and resets it.
     */
    private var wishListPos = -1
    /**
     * hasMultipleWishList and isGuestEnabled stay false unless wishlists are enabled and store
     * settings exist when initComponents runs.
     */
    private var hasMultipleWishList = false
    private var isGuestEnabled = false
    private var isWishListEnabled = false
    internal lateinit var advancedWishListService: RestInterface
    private var limeSpotService: RestInterface? = null

    /**
     * Empty until getIntentData reads it; getAllProducts sends nothing while it stays empty.
     */
    private var contextId = ""
    /**
     * Variant lookup bodies are sent as raw GraphQL text with this content type.
     */
    private val mediaType = "application/graphql".toMediaTypeOrNull()
    private var graphQLService: RestInterface? = null

    /**
     * Backing list shared with the adapter by reference, so appending here plus
     * notifyDataSetChanged updates the grid. Whether it is empty also decides whether connectivity
     * changes trigger a fetch or the offline view.
     */
    private val productList = ArrayList<LimeSpotRecommendationResponse>()
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    var wishLists = arrayListOf<AdvancedWishListModel>()
    /**
     * Per-product status from the server, including which wishlists hold each product; the picker
     * reads it to preselect lists.
     */
    private var wishListsStatus = arrayListOf<AdvancedWishListProductModel>()
    /**
     * Ids currently marked as wishlisted; every observer that changes it passes it to
     * productsAdapter.wishListedProducts afterwards.
     */
    private var wishListProductIds = arrayListOf<String?>()

    /**
     * Read once when the activity is constructed, so later changes to these BaseApplication values
     * do not reach this screen.
     */
    private var mHeader: AppHeader? = BaseApplication.header
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var collectionSetting: ArrayList<AppSection>? = BaseApplication.collectionPage

    private var wishlistSetting = BaseApplication.advancedWishListStoreSettings

    private val wishListLanguage = BaseApplication.advancedWishListStoreSettings?.language

    /**
     * Replaced by a new BottomSheetDialog on each selectWishListDialog call; other code cancels
     * the current sheet through this field.
     */
    var selectWishListDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: binding must exist before initComponents hands binding.mainLayout to the
        // cart controller, the adapter must be set before any observer calls productsAdapter, and
        // the intent must be read before the fetch so contextId is set.
        binding = ActivityLimeSpotProductListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponents()
        initViews()
        setToolbar()
        setProductListAdapter()
        getIntentData()
        listenToViewModel()
        launchProductListAPI()

    }

    private fun getIntentData() {
        // Both extras are optional; without "title" the toolbar keeps its layout text, and without
        // "contextId" no products are requested.
        if (intent.extras != null) {

            val name = intent.getStringExtra("title")

            if (name != null)
                binding.textViewToolBarTitle.text = name

            contextId = intent.getStringExtra("contextId") ?: ""
        }
    }

    /**
     * Uses the toolbar's own title view and a custom back image, so the action bar title and home
     * arrow are switched off.
     */
    @SuppressLint("SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        binding.textViewToolBarTitle.beVisible()
        binding.imageLeftMenu.beVisible()
        binding.imageViewToolbar.beGone()

        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)

        // back navigation controller
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
    }

    /**
     * Builds three REST clients on different base URLs: the wishlist service, LimeSpot
     * recommendations, and the GraphQL storefront used by getVariantOfProduct. Wishlist capability
     * flags are copied from store settings only when the feature is on.
     */
    private fun initComponents() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        addToCartController = AddToCartController(this, loader, binding.mainLayout, database, preference)
        advancedWishListService = RestClient(this, resources.getString(R.string.advancedWishListURL)).apiService
        limeSpotService = RestClient(this, "https://personalizer.io/v1/").apiService
        // The non-null assertion throws unless GRAPH_QL_BASE_URL is set before this screen opens.
        graphQLService = RestClient(this, BaseApplication.GRAPH_QL_BASE_URL!!).apiService
        isWishListEnabled = Features.isWishListEnabled
        if (isWishListEnabled) {
            BaseApplication.advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
                hasMultipleWishList = it.hasMultipleWishList
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // Placeholder text falls back to an English default when no language settings are loaded.
        binding.layoutPlaceHolder.tvPlaceholderMessage.text = mLanguage?.noProductToCategory ?: "No products in this category"
        Glide.with(this).load(R.drawable.ic_box).into(binding.layoutPlaceHolder.ivPlaceholderImage)
    }

    private fun launchProductListAPI() {
        // Products are fetched from the connectivity callback instead of directly. Both branches
        // act only while productList is empty, so a reconnect after products loaded neither
        // refetches nor covers the grid with the offline view.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this, object : ConnectionChangeReceiver() {
            override fun onConnectionChanged(isAvailable: Boolean?) {
                when {
                    // Online with nothing loaded: both overlays are cleared before fetching, so a
                    // retry after being offline shows the grid area again.
                    isAvailable!! && productList.size == 0 -> {
                        binding.layoutNoInternet.mainLayout.beGone()
                        binding.layoutPlaceHolder.mainLayout.beGone()
                        getAllProducts()
                    }
                    !isAvailable && productList.size == 0 -> {
                        callNoInternetView()
                    }
                }
            }
        })
    }

    private fun getAllProducts() {
        // With no contextId there is no request and the progress bar is never shown.
        if(contextId != ""){
            binding.progressBar.beVisible()
            mViewModel.getLimeSpotNewArrivals(limeSpotService!!, contextId, "Identifier,Title,id,ImageUrl,Vendor,Price,Description,Prevalence,Tags,Active,OriginalPrice,Collections")
        }
    }

    /**@listeners
     **/

    private fun listenToViewModel() {
        // A product-list error shows the empty placeholder only when nothing has been loaded, so
        // results already in the grid stay visible.
        mViewModel.errorResponse.observe(this) {
            binding.progressBar.beGone()
            if (productList.isEmpty()) setPlaceHolder()
        }

        // Wishlist errors hide both loaders; a snackbar appears only when the error carries text.
        wViewModel.errorResponse.observe(this) {
            loader.hide()
            binding.progressBar.beGone()
            val message = it?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
            }
        }

        // Results go through setProductsToList, which appends them and starts the wishlist status
        // fetch for them.
        mViewModel.limeSpotProductListResponse.observe(this) {
            binding.progressBar.beGone()
            setProductsToList(ArrayList(it))
        }

        // Runs after a product is added on any path. The store's configured success message wins
        // over the server's; only the part before the first comma is used, so "Saved,View list"
        // shows "Saved". An empty configured message falls back to the response's own message.
        wViewModel.addToWishListResponse.observe(this) {
            val successResponse = if (isLoggedIn(preference)) {
                wishListLanguage?.successMessage?.forLoginUsers?.split(",")?.get(0) ?: ""
            } else {
                wishListLanguage?.successMessage?.withoutLogin?.split(",")?.get(0) ?: ""
            }
            val wishSuccessResponse = successResponse.getWithoutHtmlTags()

            if (wishSuccessResponse != "") {
                if (!wishSuccessResponse.isNullOrEmpty())
                    Snackbar.make(binding.mainLayout, wishSuccessResponse, Snackbar.LENGTH_LONG).show()
            } else {
                it?.message?.let { message ->
                    if (message.isNotEmpty())
                        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }
            }

            // Reads the product tapped last, so wishListPos must still hold its position here; the
            // status refresh at the end resets it.
            val productId = productList[wishListPos].identifier
            // Both branches add the id; only the guest branch hides the loader here, because the
            // logged-in refresh hides it in the status observer while the guest list observer
            // never does.
            if (isLoggedIn(preference)) {
                wishListProductIds.add(productId)
            } else {
                wishListProductIds.add(productId)
                loader.hide()
            }

            productsAdapter.wishListedProducts(wishListProductIds)

            // The first guest add returns the uuid that identifies the guest's list; storing it
            // only when none exists keeps later guest calls on that same list.
            if (getWishListGuestUUID(preference) == null && it != null) {
                it.data?.uuid?.let { setWishListGuestUUID(preference, it) }
            }
            // Re-reads status from the server so the marks reflect what was actually saved.
            getProductStatusForWishLists()
        }

        // Guest path: the server's full list replaces the local ids; a null response leaves them
        // unchanged.
        wViewModel.allWishListProductsGuestResponse.observe(this) { response ->
            val products = response?.data?.map { it.productId }
            if (products != null) {
                wishListProductIds.clear()
                wishListProductIds.addAll(ArrayList(products))
                productsAdapter.wishListedProducts(wishListProductIds)
            }
        }

        // In this screen the request comes from the create-wishlist observer. The open picker is
        // cancelled and rebuilt, because selectWishListDialog always creates a fresh sheet from
        // the current wishLists. A null or empty result leaves the picker as it was.
        wViewModel.wishListsResponse.observe(this) { response ->
            loader.hide()
            if (response != null && !response.isNullOrEmpty()) {
                selectWishListDialog?.cancel()
                wishLists.clear()
                wishLists.addAll(response)
                selectWishListDialog()
            }
        }

        wViewModel.deleteFromWishListResponse.observe(this) {
            loader.hide()
            // Removal uses the configured item-removed message first and the server's message only
            // when that is empty.
            val successResponse = wishListLanguage?.successMessage?.forItemRemoved ?: ""
            if (successResponse != "") {
                if (successResponse.isNotEmpty())
                    Snackbar.make(binding.mainLayout, successResponse, Snackbar.LENGTH_LONG)
                        .show()
            } else {
                it?.message?.let { message ->
                    if (message.isNotEmpty())
                        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG)
                            .show()
                }
            }

            val productId = productList[wishListPos].identifier

            if (isLoggedIn(preference)) {
                // ArrayList.remove drops only the first matching id; the status refresh below then
                // rebuilds the list from the server.
                wishListProductIds.remove(productId)
            } else {
                wishListProductIds.remove(productId)
            }

            productsAdapter.wishListedProducts(wishListProductIds)
            getProductStatusForWishLists()
        }

        // Logged-in status: a product counts as wishlisted when its status is true. The full list
        // is kept for the picker's preselection, while only the true entries drive the grid marks.
        wViewModel.productStatusResponse.observe(this) {
            loader.hide()
            if (it != null) {
                wishListsStatus.clear()
                wishListsStatus.addAll(it)
                val statusProducts = it.filter { it.status }
                val ids = statusProducts.map { it.productId }
                wishListProductIds.clear()
                wishListProductIds.addAll(ids)
                productsAdapter.wishListedProducts(wishListProductIds)
                // Brings the changed product back into view after the grid is refreshed.
                if (wishListPos != -1)
                    binding.rvProductList.smoothScrollToPosition(wishListPos)
                // Scrolled once, so later status refreshes leave the grid where it is.
                wishListPos = -1
            }
        }

        // After a list is created the lists are fetched again; that response reopens the picker
        // with the new list included.
        wViewModel.createWishListResponse.observe(this) {
            val message = it?.message
            if (!message.isNullOrEmpty())
                Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()

            wViewModel.getListOfWishLists(advancedWishListService, Features.advancedWishListKey, Utils.convertBase64toID(getUserId(preference)), BaseApplication.DEV_URL)
        }
    }

    /**@listeners
     **/
    private fun onProductWishListed(product: LimeSpotRecommendationResponse, isExist: Boolean, pos: Int) {
        // Adapter callback with the tapped product, whether it is already wishlisted and its
        // position. Four outcomes: a logged-in user with several lists gets the picker; one with a
        // single list toggles directly; a guest toggles the guest list when guests are allowed;
        // anyone else is sent to login. The position is stored first so the response observers can
        // find the product.
        wishListPos = pos

        if (isLoggedIn(preference)) {
            if (hasMultipleWishList) {
                loader.show()
                // The list fetch and the variant lookup are network calls, so they run on the IO
                // dispatcher and touch views only through runOnUiThread.
                CoroutineScope(Dispatchers.IO).launch {
                    val response = wViewModel.getListOfWishListsRes(advancedWishListService, Features.advancedWishListKey, Utils.convertBase64toID(getUserId(preference)), BaseApplication.DEV_URL)

                    // A customer with no lists yet gets the product added straight away, without
                    // the picker.
                    if (response != null && response.data != null && response.data!!.isNullOrEmpty()) {
                        val variantId = getVariantOfProduct(product)
                        val request = AddProductToWishList().apply {
                            productId = product.identifier
                            this.variantId = variantId
                            customerId = Utils.convertBase64toID(getUserId(preference))
                            shop = BaseApplication.DEV_URL
                        }
                        wViewModel.addProductToWishList(advancedWishListService, Features.advancedWishListKey, request)
                        return@launch
                    }

                    // The picker shows the lists in reverse of the server's order.
                    val list = response?.data?.asReversed()

                    val variantId = getVariantOfProduct(product)
                    // Kept in the field so the picker's apply button can send it later with the
                    // chosen list ids.
                    addProductToWishList = AddProductToWishList().apply {
                        productId = product.identifier
                        this.variantId = variantId
                        customerId = Utils.convertBase64toID(getUserId(preference))
                        shop = BaseApplication.DEV_URL
                    }

                    // wishLists and wishListsStatus are replaced on the main thread before the
                    // picker reads them.
                    runOnUiThread {
                        wishLists.clear()
                        if (list != null)
                            wishLists.addAll(list)
                        wishListsStatus.clear()
                        response?.productStatus?.let { wishListsStatus.addAll(it) }
                        selectWishListDialog()
                    }
                }
            } else {
                loader.show()
                CoroutineScope(Dispatchers.IO).launch {
                    val variantId = getVariantOfProduct(product)
                    val request = AddProductToWishList().apply {
                        productId = product.identifier
                        this.variantId = variantId
                        customerId = Utils.convertBase64toID(getUserId(preference))
                        shop = BaseApplication.DEV_URL
                    }

                    // With a single list, isExist picks remove or add; removal sends an empty
                    // wishListIds list.
                    if (isExist) {
                        request.wishListIds = ArrayList()
                        wViewModel.removeProductFromWishList(advancedWishListService, Features.advancedWishListKey, request)
                    } else {
                        wViewModel.addProductToWishList(advancedWishListService, Features.advancedWishListKey, request)
                    }
                }
            }
        } else if (isGuestEnabled) {
            loader.show()
            CoroutineScope(Dispatchers.IO).launch {

                val variantId = getVariantOfProduct(product)
                addProductToWishListGuest = AddProductToWishListGuest().apply {
                    productId = product.identifier
                    this.variantId = variantId
                    uuid = getWishListGuestUUID(preference)
                    shop = BaseApplication.DEV_URL
                }
                if (isExist) {
                    wViewModel.removeProductFromWishListGuest(advancedWishListService, Features.advancedWishListKey, addProductToWishListGuest!!)
                } else {
                    wViewModel.addProductToWishListGuest(advancedWishListService, Features.advancedWishListKey, addProductToWishListGuest!!)
                }
            }
        } else {
            // Without a login and with guest wishlists off, the user is sent to log in; on success
            // the status is fetched so marks appear for the new account. The tapped product itself
            // is not added.
            val intent = Intent(this, LoginActivity::class.java).putExtra("loginFrom", "LimeSpotProductList")
            startActivityForResult(intent) {
                if (it.resultCode == Activity.RESULT_OK)
                    getProductStatusForWishLists()
            }
        }
    }

    private fun setProductListAdapter() {
        // The first collection-page section's data configures the adapter; an empty settings list
        // falls back to a default AppSectionData.
        val data = if (collectionSetting?.isNotEmpty()!!) collectionSetting?.get(0)?.data!! else AppSectionData()
        // The adapter receives this same productList instance plus the select and wishlist
        // callbacks.
        productsAdapter = LimeSpotProductListAdapter(this, productList, data, ::onProductSelected, ::onProductWishListed)
        val layoutManager = GridLayoutManager(this, 2)
        binding.rvProductList.adapter = productsAdapter
        binding.rvProductList.layoutManager = layoutManager
    }

    /**
     * Appends instead of replacing, so a second delivery adds to the existing grid.
     */
    private fun setProductsToList(list: ArrayList<LimeSpotRecommendationResponse>?) {
        binding.layoutLoader.beGone()
        if (list != null) {
            productList.addAll(list)
            getProductStatusForWishLists()
            runOnUiThread { productsAdapter.notifyDataSetChanged() }
        }
    }

    private fun onProductSelected(product: LimeSpotRecommendationResponse) {
        val intent = Intent(this, ProductDetailActivity::class.java)
        // Product detail receives the identifier in encoded form under "ProductKey".
        startActivity(intent.putExtra("ProductKey", product.identifier?.encodeProductID()))
    }

    /**@HandleViews
     **/

    private fun setPlaceHolder() {
        // Hides the grid and the placeholder's button, leaving only the empty-state message and
        // image.
        binding.rvProductList.beGone()
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun callNoInternetView() {
        // Hides the progress bar and empty placeholder so only the connection message shows, with
        // an English fallback text.
        binding.layoutNoInternet.tvMessage.text = mLanguage?.noInternetConnection
            ?: "Slow or no Internet connection.\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /** @Payload
     **/

    internal suspend fun getVariantOfProduct(product: LimeSpotRecommendationResponse): String {
        // Suspends on a storefront GraphQL product query, so it must run in a coroutine; every
        // caller here uses the IO dispatcher. The storefront token is asserted non-null, so the
        // call throws when no credential is set.
        val id = product.identifier?.encodeProductID() ?: ""
        val query = GraphQLQuery.productDetailsQuery2(id).toString()
        val body = query.toRequestBody(mediaType)
        val response = graphQLService?.getProductDetails(BaseApplication.credential?.storefrontAccessToken!!, body = body)
        val data = response?.body()
        // the variant id is the last segment of the decoded global id
        val variantId = data?.data?.node?.variants?.edges?.get(0)?.node?.id?.decode()?.split("/")?.lastOrNull() ?: ""
        return variantId
    }

    private fun getProductStatusForWishLists() {
        // Logged-in users get a per-product status query whose observer also hides the loader;
        // guests get their whole list; with wishlists off, or neither login nor guest mode,
        // nothing happens.
        if (!isWishListEnabled) return
        if (isLoggedIn(preference)) {
            val productsList = ArrayList<AdvancedWishListProduct>()
            productList.forEach {
                // Each product's identifier fills both fields of its status entry.
                productsList.add(AdvancedWishListProduct(it.identifier, it.identifier))
            }
            // With no products yet, for example when onResume runs before the first load, there is
            // nothing to ask about, so the loader is hidden and no request is sent.
            if (productsList.isNullOrEmpty()) {
                loader.hide()
                return
            }
            val listRequest = AdvancedWishListProductStatus()
            listRequest.shop = BaseApplication.DEV_URL
            listRequest.ids = productsList
            listRequest.customerId = Utils.convertBase64toID(getUserId(preference))

            wViewModel.getProductStatus(advancedWishListService, Features.advancedWishListKey, listRequest)
        } else if (isGuestEnabled)
            wViewModel.getAllWishListProductsGuest(advancedWishListService, Features.advancedWishListKey, getWishListGuestUUID(preference), BaseApplication.DEV_URL)
    }

    /**
     * Builds a new picker sheet on each call from the sorting layout, reusing its close icon as a
     * check-mark apply button. It reads wishLists, wishListsStatus and addProductToWishList, which
     * onProductWishListed sets before calling it.
     */
    @SuppressLint("SetTextI18n")
    fun selectWishListDialog() {
        selectWishListDialog = BottomSheetDialog(this)
        val dialogView = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)

        val title = dialogView.findViewById<TextView>(R.id.tv_sheet_title)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.bottom_sheet_list)
        val btnApply = dialogView.findViewById<ImageView>(R.id.iv_close)
        val btnClose = dialogView.findViewById<ImageView>(R.id.iv_sheet_close)

        btnApply.beVisible()
        btnApply.setImageResource(R.drawable.ic_check)
        btnClose.beVisible()

        // The heading comes from wishlist language settings with an English default; with no
        // language settings the layout's title stays.
        BaseApplication.advancedWishListStoreSettings?.language?.let {
            val settings = it.headingText
            if (settings == null) {
                title.text = "Add To Wishlist"
            }else {
                title.text = settings
            }
        }

        // Lists already holding the pending product are preselected; with no status entry nothing
        // is preselected.
        val foundWishListIds = wishListsStatus.filter { it.productId == addProductToWishList?.productId }
        val wishListedModel = if (foundWishListIds.isNotEmpty()) foundWishListIds[0].wishListIds!! else arrayListOf()

        // The adapter's extra callback opens the create-list dialog.
        val adapter1 = WishListSelectionAdapter(this, wishLists, wishListedModel) {
            openCreateWishListDialog()
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter1

        selectWishListDialog?.setContentView(dialogView)
        selectWishListDialog?.show()

        btnClose.setOnClickListener {
            selectWishListDialog?.cancel()
        }

        // Applying sends the selected ids as the product's complete set of lists: none selected
        // means removal, otherwise an add with those ids. The sheet closes first, and when offline
        // nothing is sent.
        btnApply.setOnClickListener {
            selectWishListDialog?.cancel()
            val selected = adapter1.getSelectedData()
            val selectedWishListIds = selected.filter { it.isSelected }.map { it.id }

            val isConnected = Utils.checkConnection(this)

            if (!isConnected) {
                val message = mLanguage?.noInternetConnection
                if (!message.isNullOrEmpty())
                    Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                return@setOnClickListener
            }

            loader.show()
            addProductToWishList?.wishListIds = ArrayList(selectedWishListIds)
            when {
                selectedWishListIds.isEmpty() ->
                    wViewModel.removeProductFromWishList(
                        advancedWishListService,
                        Features.advancedWishListKey, addProductToWishList!!
                    )
                else -> wViewModel.addProductToWishList(
                    advancedWishListService,
                    Features.advancedWishListKey, addProductToWishList!!
                )
            }
        }

        selectWishListDialog?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun openCreateWishListDialog() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_create_wish_list, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        builder.setCancelable(true)

        val alertDialog = builder.create()

        val btnCancel = view.findViewById<MaterialButton>(R.id.button_cancel)
        val btnYes = view.findViewById<MaterialButton>(R.id.button_yes)
        val etWishListName = view.findViewById<TextInputEditText>(R.id.et_wish_list_name)

        view.findViewById<TextView>(R.id.tv_desc).beGone()
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)

        val bgColorButton = wishlistSetting?.style?.themeColor ?: "#000000"
        btnYes.setBackgroundColor(Color.parseColor(bgColorButton))
        btnYes.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        // Without settings the radius is a raw 5; with settings the configured value, or 5, is
        // converted from dp, so a configured 8 becomes dpToPx(this, 8f).
        val radius = if (wishlistSetting == null) 5 else dpToPx(this, wishlistSetting?.style?.buttonBorderRadius?.toFloat() ?: 5.0f)
        btnYes.cornerRadius = radius

        val dialogTitle = BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText

        // A missing or empty configured title keeps the layout's own title.
        if (dialogTitle != null && dialogTitle != "") {
            tvTitle.text = dialogTitle
        }
        btnYes.text = "Save"
        btnCancel.text = mLanguage?.cancelButton ?: "Cancel"

        // Handle button clicks if needed
        btnCancel.setOnClickListener {
            alertDialog.cancel()
        }

        // The dialog closes before validation, so an empty name only shows a toast and the user
        // must reopen it. A valid name also closes the picker; the create observer then refetches
        // lists and reopens it.
        btnYes.setOnClickListener {
            alertDialog.cancel()
            val wishListName = etWishListName.text.toString().trim()
            if (wishListName == "") {
                showToast("Please enter wishlist name", this)
            } else {
                if (Utils.checkConnection(this@LimeSpotProductListActivity)) {
                    selectWishListDialog?.cancel()
                    loader.show()
                    val request = CreateAWishList().apply {
                        customerId = Utils.convertBase64toID(getUserId(preference))
                        // The request sends the untrimmed text; only the emptiness check uses the
                        // trimmed value.
                        name = etWishListName.text.toString()
                        shop = BaseApplication.DEV_URL
                    }
                    wViewModel.createAWishList(advancedWishListService, Features.advancedWishListKey, request)
                } else {
                    val message = mLanguage?.noInternetConnection
                    if (!message.isNullOrEmpty())
                        Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }

        alertDialog.show()
    }

    /**@inflate_my_menu
     **/

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)

        // Header settings decide each item's visibility; when a setting is missing the menu
        // resource's visibility stays.
        mHeader?.search?.let { searchMenu?.isVisible = it }

        mHeader?.cart?.let { cartMenu?.isVisible = it }

        // mutate keeps the tint from reaching other users of the same drawable; API 29 and later
        // use BlendModeColorFilter, older versions the deprecated PorterDuff call.
        searchMenu?.icon?.apply {
            mutate()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                colorFilter = BlendModeColorFilter(ContextCompat.getColor(this@LimeSpotProductListActivity, R.color.colorBlack), BlendMode.SRC_ATOP)
            } else {
                @Suppress("DEPRECATION")
                setColorFilter(ContextCompat.getColor(this@LimeSpotProductListActivity, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)
            }
        }

        // The cast throws unless each menu action view is a CoordinatorLayout.
        val relativeViewSearch = searchMenu?.actionView as CoordinatorLayout
        // Despite its name this is the search icon view, which receives the configured search
        // icon.
        val tvNotificationCount = relativeViewSearch.findViewById<ImageView>(R.id.menu_search_icon)

        mHeader?.searchIcon?.src?.let { Glide.with(this).asDrawable().load(it).into(tvNotificationCount) }

        val relativeView = cartMenu?.actionView as CoordinatorLayout
        val tvCartCount = relativeView.findViewById<TextView>(R.id.menu_badge)
        val cartIcon = relativeView.findViewById<ImageView>(R.id.menu_cart_icon)

        mHeader?.cartIcon?.src?.let { Glide.with(this).asDrawable().load(it).into(cartIcon) }

        mAppButton?.textColor?.let { tvCartCount.setTextColor(Color.parseColor(it)) }
        // The badge background is tinted with the button colour only when both a background and a
        // colour exist.
        tvCartCount.background?.let { drawable ->
            mAppButton?.bgColor?.let { bgColor ->
                drawable.mutate()
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    drawable.colorFilter = BlendModeColorFilter(Color.parseColor(bgColor), BlendMode.SRC_ATOP)
                } else {
                    @Suppress("DEPRECATION")
                    drawable.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
        // The badge follows the cart count for this activity's lifecycle; a null count shows as 0.
        database.quantityCount.observe(this) {
            Utils.updateCartMenu(it ?: 0, tvCartCount)
        }

        // A custom action view takes the touches itself, so these listeners forward taps to
        // onOptionsItemSelected.
        relativeView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu).setOnClickListener {
            cartMenu?.let { onOptionsItemSelected(it) }
        }
        relativeViewSearch.findViewById<RelativeLayout>(R.id.relativeLayoutMenu).setOnClickListener {
            searchMenu?.let { onOptionsItemSelected(it) }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                val intent = Intent(this, ShoppingCartActivity::class.java)
                Utils.startNewActivity(this, intent)
            }
            R.id.search -> {
                // Search opens the Boost search screen when that feature is on, otherwise the
                // standard one.
                val intent = Intent(this, if(Features.isBoostEnabled()) BoostSearchActivity::class.java else SearchActivity::class.java)
                Utils.startNewActivity(this, intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Status is fetched again on each resume, so the marks follow wishlist changes made while
        // this screen was in the background.
        getProductStatusForWishLists()
    }
}
