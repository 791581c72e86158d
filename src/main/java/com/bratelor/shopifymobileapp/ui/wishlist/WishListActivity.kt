/*
 * Shows one wishlist's products and lets the user open, remove or move each of them to the cart.
 * onCreate builds the view binding, reads the optional list and creates the REST service and the
 * cart controller, then wires the adapter and the view model observers. onResume starts every
 * fetch. Each fetch, removal and product lookup decides between the customer and the guest call
 * with preference.isLoggedIn() at the moment it runs. Product responses refill one list that is
 * shared with the adapter, and a finished removal triggers a new fetch. Moving to the cart runs
 * the loader, then ProductDetailsLoader, then addProductToCart, then AddToCartController.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityWishListBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListProductsAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The products of a wishlist (the one given as "advancedWishList", else the customer's or the
 * guest's list). A product can be opened, removed, or moved to the cart: its details are fetched,
 * the variant is added after the inventory check, and when the store says so it leaves the list.
 */
class WishListActivity : BaseActivity() {

    /**
     * Assigned first in onCreate, and every method that touches a view reads it, so none of them
     * may run before onCreate.
     */
    lateinit var binding: ActivityWishListBinding
    val preference: SharedPreferences by inject()
    /**
     * Koin builds the progress indicator with this activity as its parameter; the same instance
     * goes to AddToCartController, so one loader is shown and hidden across both.
     */
    val loader: ProgressUtil by inject { parametersOf(this) }
    private val database: CartContract by inject()
    private val mViewModel: WishListViewModel by viewModel()
    /**
     * Created in onCreate from the advancedWishListURL string resource; every view model call here
     * takes it, and onResume always follows onCreate, so it is set before the first fetch.
     */
    lateinit var advancedWishListService: RestInterface

    /** Request bodies of the last removal, for a customer and for a guest. */
    var addProductToWishList: AddProductToWishList? = null
    var addProductToWishListGuest: AddProductToWishListGuest? = null

    /**
     * This same ArrayList instance is handed to the adapter, so it is refilled in place and never
     * reassigned; a new list would leave the adapter showing the old rows.
     */
    val advancedWishListProducts = ArrayList<AdvancedWishListProduct>()
    var mAdapter: WishListProductsAdapter? = null
    private var addToCartController: AddToCartController? = null
    /**
     * Null when the intent carries no "advancedWishList" extra; then fetches and customer removals
     * name no list id.
     */
    private var advancedWishList: AdvancedWishListModel? = null
    /**
     * Read once when the activity is constructed, so a later change to BaseApplication.language is
     * not picked up here.
     */
    private val mLanguage = BaseApplication.language

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWishListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before setToolbar, which uses the list's name for the title; a missing extra casts
        // to null.
        advancedWishList = intent.getSerializableExtra("advancedWishList") as AdvancedWishListModel?
        advancedWishListService = RestClient(this, resources.getString(R.string.advancedWishListURL)).apiService
        // The cart controller gets the loader and the root layout, so it can hide the loader and
        // show its messages on this screen.
        addToCartController = AddToCartController(this, loader, binding.constraintLayout, database, preference)
        setToolbar()
        setUpAdvancedWishListAdapter()
        // The observers are bound to this activity's lifecycle and registered here, before
        // onResume issues the first request.
        listenToViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Fetched on every return, so products moved or removed elsewhere are not shown.
        getWishListProducts()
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
        // The title falls back from the list's own name, to the store's wishlist title, to
        // "Wishlist".
        binding.textViewToolBarTitle.text = advancedWishList?.name
            ?: BaseApplication.advancedWishListStoreSettings?.language?.wishList?.title ?: "Wishlist"
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
    }

    private fun setUpAdvancedWishListAdapter() {
        // The callbacks are, in order, open product, move to cart and remove.
        mAdapter = WishListProductsAdapter(this, advancedWishListProducts, { product ->
            product.productId?.let {
                // Rows carry plain ids; encodeProductID turns one such as "4512" into the
                // Storefront id that the detail screen reads from "ProductKey". Rows without a
                // product id do nothing.
                startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID()))
            }
        }, { product ->
            if (Utils.checkConnection(this)) {
                // The loader stays up while details load; addProductToCart hides it when no
                // variant is found, and otherwise the cart path owns it.
                loader.show()
                // The load runs in lifecycleScope, so it is cancelled if the activity is destroyed
                // first.
                lifecycleScope.launch { ProductDetailsLoader(product, this@WishListActivity).load() }
            } else {
                showMessage(mLanguage?.noInternetConnection)
            }
        }, { product ->
            removeFromWishList(product)
        })
        binding.rvWishList.layoutManager = LinearLayoutManager(this)
        binding.rvWishList.adapter = mAdapter
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        // With a store title of "Favourites" the text reads "Favourites is empty"; without a title
        // it reads "Your wishlist is empty".
        binding.layoutPlaceHolder.tvPlaceholderMessage.text =
            BaseApplication.advancedWishListStoreSettings?.language?.wishList?.title?.let { "$it is empty" }
                ?: "Your wishlist is empty"
    }

    private fun listenToViewModel() {
        // Customer and guest fetches post to separate LiveData, but both end up in onProducts.
        mViewModel.allWishListProductsResponse.observe(this) { onProducts(it) }
        mViewModel.allWishListProductsGuestResponse.observe(this) { onProducts(it) }
        mViewModel.deleteFromWishListResponse.observe(this) { response ->
            loader.hide()
            response?.message?.takeIf { it.isNotEmpty() }?.let { showMessage(it) }
            // The list is fetched again after every deletion response, even when the response has
            // no message, so the rows match the server.
            getWishListProducts()
        }
        mViewModel.errorResponse.observe(this) { error ->
            loader.hide()
            // The error may come from a fetch, so the progress bar is hidden along with the
            // loader.
            binding.progressBar.beGone()
            showMessage(error?.message)
        }
    }

    private fun getWishListProducts() {
        // When offline, the no-internet layout is shown, the current rows stay as they are and no
        // request is made.
        if (!Utils.checkConnection(this)) {
            binding.layoutNoInternet.tvMessage.text = mLanguage?.noInternetConnection
                ?: "Slow or no Internet connection.\nPlease check your internet settings."
            binding.layoutNoInternet.mainLayout.beVisible()
            return
        }
        binding.layoutNoInternet.mainLayout.beGone()
        binding.progressBar.beVisible()
        if (preference.isLoggedIn()) {
            // The stored user id is a Base64 Storefront id that convertBase64toID reduces to the
            // customer number, for example "99" for customer 99.
            mViewModel.getAllWishListProducts(
                advancedWishListService, AppFeatures.advancedWishListKey,
                Utils.convertBase64toID(preference.getUserId()), BaseApplication.DEV_URL, advancedWishList?.id
            )
        } else {
            mViewModel.getAllWishListProductsGuest(
                advancedWishListService, AppFeatures.advancedWishListKey,
                preference.getWishListGuestUUID(), BaseApplication.DEV_URL
            )
        }
    }

    /**
     * A null response or null data empties the list and shows the placeholder.
     */
    private fun onProducts(response: AdvancedWishListProducts?) {
        binding.progressBar.beGone()
        advancedWishListProducts.clear()
        response?.data?.let { advancedWishListProducts.addAll(it) }
        // The whole content is replaced, so the adapter is told that every row changed.
        mAdapter?.notifyDataSetChanged()
        if (advancedWishListProducts.isEmpty()) setPlaceHolder()
        else {
            binding.layoutPlaceHolder.mainLayout.beGone()
            binding.rvWishList.beVisible()
        }
    }

    /**
     * Hides the list and shows the empty-state layout; onProducts calls it whenever no products
     * came back.
     */
    fun setPlaceHolder() {
        binding.rvWishList.beGone()
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun removeFromWishList(product: AdvancedWishListProduct) {
        if (!Utils.checkConnection(this)) {
            showMessage(mLanguage?.noInternetConnection)
            return
        }
        loader.show()
        if (preference.isLoggedIn()) {
            // The customer body names the current list id, or carries an empty id list when the
            // activity has no list.
            addProductToWishList = AddProductToWishList(
                product.productId, product.variantId, Utils.convertBase64toID(preference.getUserId()),
                ArrayList(listOfNotNull(advancedWishList?.id)), BaseApplication.DEV_URL
            )
            mViewModel.removeProductFromWishList(advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishList!!)
        } else {
            // The guest body has no list id; the guest is identified only by the uuid stored in
            // preferences.
            addProductToWishListGuest = AddProductToWishListGuest().apply {
                productId = product.productId
                variantId = product.variantId
                uuid = preference.getWishListGuestUUID()
                shop = BaseApplication.DEV_URL
            }
            mViewModel.removeProductFromWishListGuest(
                advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishListGuest!!
            )
        }
    }

    /**
     * Adds the wish-listed variant (the first one when it is gone) of the fetched product to the
     * cart; afterwards [AddProductToCartAction] drops it from the list when the store says so.
     */
    fun addProductToCart(node: ShopifyProductNode, product: AdvancedWishListProduct) {
        // A node with no variants yields an empty list, which leaves variant null below.
        val variants = node.variants?.edges.orEmpty()
        // The wish-listed variantId is plain, so each Storefront variant id is decoded before
        // comparing; a node id that decodes to ".../ProductVariant/31" matches variantId "31".
        val variant = (variants.firstOrNull { Utils.convertBase64toID(it.node?.id) == product.variantId }
            ?: variants.firstOrNull())?.node
        // No add-to-cart call follows, so the loader has to be hidden here.
        if (variant == null) {
            loader.hide()
            return
        }
        val model = CartModel()
        model.productTitle = node.title
        model.productImage = node.images?.edges?.firstOrNull()?.node?.originalSrc
        model.productId = node.id
        // A moved product always enters the cart with a quantity of one.
        model.productQuantity = 1
        model.productPrice = variant.price
        model.proVariantTitle = variant.title
        model.proVariantId = variant.id
        model.productWeight = Utils.getProductWeight(variant.weightUnit, variant.weight)
        model.handle = node.handle
        model.vendor = node.vendor
        val collections = node.collections?.edges?.map { it.node?.id?.decode()?.split("/")?.last() }
        if (!collections.isNullOrEmpty()) model.collections = Gson().toJson(collections)
        // The controller checks availability using the variant's isAvailableForSale flag; the
        // action is given the wishlist product so it can act on the list afterwards.
        addToCartController?.checkIfProductIsAvailableOrNot(
            model, variant.isAvailableForSale, AddProductToCartAction(this, product)
        )
    }

    /**
     * A null or empty message is dropped, so callers can pass a language string that is not set
     * without checking it first.
     */
    private fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
    }
}
