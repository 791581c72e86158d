/*
 * Shows the wish-listed products of the signed-in customer or the guest, fetched from the wishlist
 * service, and lets each product be opened, added to the cart or removed. onViewCreated builds the
 * REST service, the cart controller and the adapter, and subscribes to the view model. onResume
 * and onHiddenChanged then call getWishListProducts, which shows a placeholder, the sign-in prompt
 * or the offline view, or starts a customer or guest fetch. Results land in onProducts, which
 * refills the list the adapter reads, and each finished removal triggers a fresh fetch. The
 * companion hands out a single cached instance until onDestroy or killInstance clears it.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import com.bratelor.shopifymobileapp.databinding.FragmentWishListBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import com.bratelor.shopifymobileapp.ui.wishlist.adapters.WishListProductsAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The dashboard's Wishlist tab when the store keeps one wishlist: the customer's (or the guest's)
 * wish-listed products, as WishListActivity shows them. Without a customer, and with guest
 * wishlists off, it offers the sign-in.
 */
class WishListFragment : Fragment() {

    /**
     * Set in onCreateView, and every other method reads it, so none may run before the view
     * exists.
     */
    lateinit var binding: FragmentWishListBinding
    val preference: SharedPreferences by inject()
    /**
     * Koin resolves this lazily with the hosting activity, so the first read must come after the
     * fragment is attached.
     */
    val loader: ProgressUtil by inject { parametersOf(requireActivity()) }
    private val database: CartContract by inject()
    private val mViewModel: WishListViewModel by viewModel()
    /**
     * Built in onViewCreated from the wishlist base URL string; every fetch and removal sends its
     * request through it.
     */
    lateinit var advancedWishListService: RestInterface

    /** Request bodies of the last removal, for a customer and for a guest. */
    var addProductToWishList: AddProductToWishList? = null
    /**
     * Kept after the call returns; each removal overwrites whichever body matches the sign-in
     * state.
     */
    var addProductToWishListGuest: AddProductToWishListGuest? = null

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced, followed by a notify.
     */
    val advancedWishListProducts = ArrayList<AdvancedWishListProduct>()
    var mAdapter: WishListProductsAdapter? = null
    private var addToCartController: AddToCartController? = null
    /**
     * Can be null, so each text drawn from it has a built-in fallback or is skipped.
     */
    private val mLanguage = BaseApplication.language

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWishListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        advancedWishListService =
            RestClient(requireActivity(), getString(R.string.advancedWishListURL)).apiService
        addToCartController =
            AddToCartController(requireActivity(), loader, binding.constraintLayout, database, preference)
        // The adapter must exist before the observers, because onProducts notifies it.
        setUpAdvancedWishListAdapter()
        listenToViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume refreshes the list after the user returns from sign-in or a
        // product page.
        getWishListProducts()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden tab does not resume it, so the list is fetched here as well.
        if (!hidden) getWishListProducts()
    }

    private fun setUpAdvancedWishListAdapter() {
        // The three callbacks open a product, fetch it for the cart, and remove it.
        mAdapter = WishListProductsAdapter(requireActivity(), advancedWishListProducts, { product ->
            product.productId?.let {
                startActivity(
                    Intent(requireActivity(), ProductDetailActivity::class.java).putExtra("ProductKey", it.encodeProductID())
                )
            }
        }, { product ->
            if (Utils.checkConnection(requireActivity())) {
                loader.show()
                // Runs in the view's lifecycle scope, so the coroutine is cancelled when the view
                // is destroyed.
                viewLifecycleOwner.lifecycleScope.launch { loadProductDetails(product) }
            } else {
                showMessage(mLanguage?.noInternetConnection)
            }
        }, { product ->
            removeFromWishList(product)
        })
        binding.rvWishList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvWishList.adapter = mAdapter
    }

    private fun listenToViewModel() {
        // Customer and guest results both go to onProducts, so either fetch path refreshes the
        // same list.
        mViewModel.allWishListProductsResponse.observe(viewLifecycleOwner) { onProducts(it) }
        mViewModel.allWishListProductsGuestResponse.observe(viewLifecycleOwner) { onProducts(it) }
        // A non-empty message from the server is shown, then the list is fetched again so it
        // matches the server.
        mViewModel.deleteFromWishListResponse.observe(viewLifecycleOwner) { response ->
            loader.hide()
            response?.message?.takeIf { it.isNotEmpty() }?.let { showMessage(it) }
            getWishListProducts()
        }
        // An error from any request hides both the dialog loader and the inline progress bar.
        mViewModel.errorResponse.observe(viewLifecycleOwner) { error ->
            loader.hide()
            binding.progressBar.beGone()
            showMessage(error?.message)
        }
    }

    /**
     * Missing store settings count as guest wishlists being off.
     */
    private fun isGuestEnabled() =
        BaseApplication.advancedWishListStoreSettings?.general?.isGuestEnabled == true

    @SuppressLint("SetTextI18n")
    private fun getWishListProducts() {
        // Without the wishlist app (plan and integration) there is no list to fetch.
        if (!AppFeatures.isWishListEnabled) return setPlaceHolder()
        if (!preference.isLoggedIn() && !isGuestEnabled()) {
            // A guest's wishlist is off: the tab asks for the sign-in, which returns to this tab.
            advancedWishListProducts.clear()
            // Clearing the list drops products left from an earlier signed-in session.
            mAdapter?.notifyDataSetChanged()
            binding.rvWishList.beGone()
            binding.layoutPlaceHolder.tvPlaceholderMessage.text = "Sign in to see your wishlist"
            binding.layoutPlaceHolder.buttonPlaceHolder.text = mLanguage?.loginButton ?: "Login"
            binding.layoutPlaceHolder.buttonPlaceHolder.beVisible()
            binding.layoutPlaceHolder.buttonPlaceHolder.setOnClickListener {
                startActivity(Intent(requireActivity(), LoginActivity::class.java).putExtra("loginFrom", "WishListFragment"))
            }
            binding.layoutPlaceHolder.mainLayout.beVisible()
            return
        }
        // When offline, only the no-internet view is shown, and the previous list and placeholder
        // stay as they were.
        if (!Utils.checkConnection(requireActivity())) {
            binding.viewNoInternet.tvMessage.text = mLanguage?.noInternetConnection
                ?: "Slow or no Internet connection.\nPlease check your internet settings."
            binding.viewNoInternet.mainLayout.beVisible()
            return
        }
        // Hides the offline view a previous call may have shown before starting a new fetch.
        binding.viewNoInternet.mainLayout.beGone()
        binding.progressBar.beVisible()
        // A customer is identified by the converted user id, and a guest by the stored guest UUID.
        if (preference.isLoggedIn()) {
            mViewModel.getAllWishListProducts(
                advancedWishListService, AppFeatures.advancedWishListKey,
                Utils.convertBase64toID(preference.getUserId()), BaseApplication.DEV_URL
            )
        } else {
            mViewModel.getAllWishListProductsGuest(
                advancedWishListService, AppFeatures.advancedWishListKey,
                preference.getWishListGuestUUID(), BaseApplication.DEV_URL
            )
        }
    }

    /**
     * A null response or null data leaves the list empty, which shows the placeholder.
     */
    private fun onProducts(response: AdvancedWishListProducts?) {
        binding.progressBar.beGone()
        advancedWishListProducts.clear()
        response?.data?.let { advancedWishListProducts.addAll(it) }
        mAdapter?.notifyDataSetChanged()
        if (advancedWishListProducts.isEmpty()) setPlaceHolder()
        else {
            binding.layoutPlaceHolder.mainLayout.beGone()
            binding.rvWishList.beVisible()
        }
    }

    /**
     * Example: a store wishlist title "Favorites" gives "Favorites is empty"; with no title the
     * fixed wording is used.
     */
    fun setPlaceHolder() {
        binding.rvWishList.beGone()
        // Hides the sign-in button that getWishListProducts may have shown earlier.
        binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
        binding.layoutPlaceHolder.tvPlaceholderMessage.text =
            BaseApplication.advancedWishListStoreSettings?.language?.wishList?.title?.let { "$it is empty" }
                ?: "Your wishlist is empty"
        binding.layoutPlaceHolder.mainLayout.beVisible()
    }

    private fun removeFromWishList(product: AdvancedWishListProduct) {
        // When offline, only a message is shown, and the loader never starts.
        if (!Utils.checkConnection(requireActivity())) {
            showMessage(mLanguage?.noInternetConnection)
            return
        }
        // The loader is hidden by the delete or error observer.
        loader.show()
        if (preference.isLoggedIn()) {
            addProductToWishList = AddProductToWishList(
                product.productId, product.variantId, Utils.convertBase64toID(preference.getUserId()),
                ArrayList(), BaseApplication.DEV_URL
            )
            mViewModel.removeProductFromWishList(advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishList!!)
        } else {
            addProductToWishListGuest = AddProductToWishListGuest(
                product.productId, product.variantId, preference.getWishListGuestUUID(), BaseApplication.DEV_URL
            )
            mViewModel.removeProductFromWishListGuest(
                advancedWishListService, AppFeatures.advancedWishListKey, addProductToWishListGuest!!
            )
        }
    }

    /**
     * Adds the wish-listed variant (the first one when it is gone) of the fetched product to the
     * cart; afterwards [AddProductToCartCallback] drops it from the list when the store says so.
     */
    fun addProductToCart(node: ShopifyProductNode, product: AdvancedWishListProduct) {
        // Example: with variants A and B and a variantId matching B, B is chosen; with no match A
        // is chosen; with no variants the result is null.
        val variants = node.variants?.edges.orEmpty()
        val variant = (variants.firstOrNull { Utils.convertBase64toID(it.node?.id) == product.variantId }
            ?: variants.firstOrNull())?.node
        if (variant == null) {
            // No cart call follows, so the loader started by the add-to-cart click is hidden here.
            loader.hide()
            return
        }
        val model = CartModel()
        model.productTitle = node.title
        model.productImage = node.images?.edges?.firstOrNull()?.node?.originalSrc
        model.productId = node.id
        // Each add puts a single unit in the cart.
        model.productQuantity = 1
        model.productPrice = variant.price
        model.proVariantTitle = variant.title
        model.proVariantId = variant.id
        model.productWeight = Utils.getProductWeight(variant.weightUnit, variant.weight)
        model.handle = node.handle
        model.vendor = node.vendor
        // Each collection id is decoded and split on slashes, and the last segment is kept; a
        // decoded id a/b/123 yields 123.
        val collections = node.collections?.edges?.map { it.node?.id?.decode()?.split("/")?.last() }
        // The ids are stored as a JSON array string; with no collections the model's field stays
        // unset.
        if (!collections.isNullOrEmpty()) model.collections = Gson().toJson(collections)
        // The controller checks availability, and the callback is tied to this fragment and the
        // wishlist entry.
        addToCartController?.checkIfProductIsAvailableOrNot(
            model, variant.isAvailableForSale, AddProductToCartCallback(this, product)
        )
    }

    private fun showMessage(message: String?) {
        // A null or empty message is dropped instead of showing an empty snackbar.
        if (!message.isNullOrEmpty()) Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        // The cached instance is cleared only if it is this fragment, so a newer instance that
        // replaced it survives.
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: WishListFragment? = null

        /** The same fragment until it is destroyed or [killInstance] clears it. */
        fun newInstance(): WishListFragment {
            // Returns the cached fragment when one exists, so the same object may be added again.
            if (instance == null) instance = WishListFragment()
            return instance!!
        }

        fun killInstance() {
            // The next newInstance call creates a fresh fragment.
            instance = null
        }
    }
}
