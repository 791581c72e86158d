/*
 * Shows the account screen: a list of account entries built from feature flags, the recently
 * viewed products stored locally, a logout button, and a toolbar with search and a cart badge.
 * Each tapped entry either opens a screen, opens login when the user is signed out, or starts a
 * request through AccountViewModel or OrderTrackerViewModel. The LiveData observers attached in
 * listenToViewModel open the result screens or show errors, and every request path shows the
 * loader that those observers hide. onCreate builds the admin service and wishlist flags before
 * the list is wired, so they are ready for taps. The email typed in the order tracker dialog is
 * stored in a field and read later when the email search result arrives.
 */
package com.bratelor.shopifymobileapp.ui.account

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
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
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.clearUser
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityAccountBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.GeneralSettingsItem
import com.bratelor.shopifymobileapp.repository.models.sealedModels.MyAccount
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.account.MyAccountAdapter
import com.bratelor.shopifymobileapp.ui.dashboard.account.OrderTrackerDialog
import com.bratelor.shopifymobileapp.ui.dashboard.account.RecentlyViewedProductsAdapter
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderEmailSearchActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel
import com.bratelor.shopifymobileapp.ui.orders.MyOrdersActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.profile.ProfileActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bratelor.shopifymobileapp.ui.wishlist.AdvancedWishListsActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AccountActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountBinding
    private var accountAdapter: MyAccountAdapter? = null
    private var adminService: RestInterface? = null
    /**
     * These settings are read from BaseApplication once, when the activity object is constructed,
     * so later changes there are not seen by this instance.
     */
    private var collectionSetting: ArrayList<AppSection>? = BaseApplication.collectionPage
    private var cartMenu: MenuItem? = null
    private var searchMenu: MenuItem? = null
    private var mHeader: AppHeader? = BaseApplication.header
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage: AppLanguage? = BaseApplication.language
    /**
     * Koin builds the loader with this activity passed as its parameter.
     */
    private val loader: ProgressUtil by inject { parametersOf(this) }
    private val recentProductsDatabase by inject<RecentlyViewedProductsContract>()
    private val mViewModel by viewModel<AccountViewModel>()
    private val orderTrackerViewModel by viewModel<OrderTrackerViewModel>()
    private val preferences by inject<SharedPreferences>()
    private val database by inject<CartContract>()
    private var mAdapter: RecentlyViewedProductsAdapter? = null
    private val productsList: ArrayList<RecentlyViewed> = ArrayList()
    /**
     * Holds the email from the latest order tracker dialog submission; the emailOrderSearch
     * observer forwards it with the results.
     */
    private var email: String = ""
    /**
     * Both wishlist flags stay false unless the wishlist feature is on and the store settings
     * carry a general block.
     */
    private var isGuestEnabled: Boolean = false
    private var hasMultipleWishList: Boolean = false
    private var orderTrackDialog: OrderTrackerDialog? = null
    /**
     * initComponent runs before setUpAdapter so adminService and the wishlist flags exist before
     * any item can be tapped; observers are bound to this activity's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponent()
        initViews()
        setToolbar()
        setUpAdapter()
        getRecentlyViewedProducts()
        listenToViewModel()
    }

    private fun listenToViewModel() {
        // Only the first metafield with key customer_string in namespace subscriptions is used; a
        // null response, no match or a null value opens nothing.
        mViewModel.customerRechargeOrdersResponse.observe(this) { response ->
            loader.hide()
            if (response != null) {
                val subscriptionFields = response.fields?.filter {
                    it.key == "customer_string" && it.namespace == "subscriptions"
                }
                if (!subscriptionFields.isNullOrEmpty()) {
                    subscriptionFields[0].value?.let { value ->
                        BaseApplication.appDomain?.domain?.let { domain ->
                            val url = "$domain/tools/recurring/customer/$value/account"
                            // An invalid URL opens nothing, and because the loader is already
                            // hidden no message appears either.
                            if (Utils.isValidUrl(url)) {
                                startActivity(
                                    Intent(this, WebViewActivity::class.java).putExtra("webUrl", url)
                                )
                            }
                        }
                    }
                }
            }
        }
        // Errors from the account view model show as a long Snackbar; a null or empty message is
        // dropped without feedback.
        mViewModel.errorResponse.observe(this) { e ->
            loader.hide()
            val localizedMessage = e.localizedMessage
            if (!localizedMessage.isNullOrEmpty()) {
                Snackbar.make(binding.constraintlayout, localizedMessage, Snackbar.LENGTH_LONG).show()
            }
        }
        // Errors from the order tracker view model are handled the same way as account errors.
        orderTrackerViewModel.errorResponse.observe(this) { e ->
            loader.hide()
            val localizedMessage = e.localizedMessage
            if (!localizedMessage.isNullOrEmpty()) {
                Snackbar.make(binding.constraintlayout, localizedMessage, Snackbar.LENGTH_LONG).show()
            }
        }
        orderTrackerViewModel.emailOrderSearch.observe(this) { response ->
            loader.hide()
            // Any orders found open the list screen with the whole response plus the remembered
            // email; an empty or null list falls to the message branch.
            if (!response.orders.isNullOrEmpty()) {
                startActivity(
                    Intent(this, OrderEmailSearchActivity::class.java)
                        .putExtra("emailSearch", response)
                        .putExtra("email", email)
                )
            } else {
                // The configured order error message wins; the literal text is used only when
                // orderUi or its message is null, and either is rendered as HTML.
                val message = BaseApplication.orderUi?.errorMessage ?: "Requested order could not be tracked"
                // The flagged fromHtml overload needs API 24, so older devices use the single
                // argument form.
                val snackbar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Snackbar.make(
                        binding.root,
                        Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY),
                        Snackbar.LENGTH_LONG
                    )
                } else {
                    Snackbar.make(binding.root, Html.fromHtml(message), Snackbar.LENGTH_LONG)
                }
                snackbar.show()
            }
        }
        orderTrackerViewModel.orderDetail.observe(this) { detail ->
            loader.hide()
            // A detail without an order only hides the loader and opens nothing.
            detail.order?.let { order ->
                startActivity(
                    Intent(this, OrderTrackerActivity::class.java)
                        .putExtra("orderId", order.id)
                        .putExtra("orderDetail", detail)
                )
            }
        }
    }

    private fun initComponent() {
        // adminService stays null when no domain is configured, and callSubscriptionsApi needs it
        // non-null.
        BaseApplication.appDomain?.apply {
            domain?.also {
                adminService = RestClient(this@AccountActivity, "$it/").apiService
            }
        }
        if (AppFeatures.isWishListEnabled) {
            val advancedWishListStoreSettings = BaseApplication.advancedWishListStoreSettings
            advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
                hasMultipleWishList = it.hasMultipleWishList
            }
        }

    }

    /**
     * mAppButton and both of its colors must be non-null, and Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private fun initViews() {
        mLanguage?.logoutButton?.let { binding.buttonLogout.setText(it) }
        binding.buttonLogout.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
        binding.buttonLogout.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        // Same visibility rule as onResume, so the button matches the login state on first draw.
        if (preferences.isLoggedIn()) {
            binding.buttonLogout.beVisible()
        } else {
            binding.buttonLogout.beGone()
        }
        binding.buttonLogout.setOnClickListener { openConfirmationDialog() }
    }

    /**
     * The result arrives through customerRechargeOrdersResponse or errorResponse, both of which
     * hide the loader shown here.
     */
    private fun callSubscriptionsApi() {
        if (Utils.checkConnection(this)) {
            loader.show()
            mViewModel.getCustomerMetaFields(
                adminService!!,
                Utils.convertBase64toID(preferences.userId)!!,
                BaseApplication.credential?.shopifyToken!!
            )
        } else {
            // Offline, the localized no connection text is shown, or nothing at all when that text
            // is missing.
            val message = mLanguage?.noInternetConnection
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.constraintlayout, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Builds a cancelable dialog from a custom layout, coloring it with the button settings and
     * filling its texts from the language settings.
     */
    private fun openConfirmationDialog() {
        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.dialog_confirmation, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        builder.setCancelable(true)
        val dialog: AlertDialog = builder.create()
        val labelTitle: TextView = dialogView.findViewById(R.id.label_title)
        val labelDescription: TextView = dialogView.findViewById(R.id.label_description)
        val buttonCancel: MaterialButton = dialogView.findViewById(R.id.button_cancel)
        val buttonLogout: MaterialButton = dialogView.findViewById(R.id.button_logout)
        buttonLogout.setBackgroundColor(Color.parseColor(mAppButton?.bgColor!!))
        buttonLogout.setTextColor(Color.parseColor(mAppButton?.textColor!!))
        labelTitle.setTextColor(Color.parseColor(mAppButton?.bgColor!!))
        labelTitle.text = mLanguage?.logoutConfirmationHeading
        labelDescription.text = mLanguage?.logoutConfirmationDescription
        buttonLogout.text = mLanguage?.logoutConfirmationPositiveButton
        buttonCancel.text = mLanguage?.logoutConfirmationNegativeButton
        buttonCancel.setOnClickListener { dialog.cancel() }
        buttonLogout.setOnClickListener {
            // The user data is cleared first so the onResume call below sees the logged-out state
            // and hides the logout button.
            preferences.clearUser()
            dialog.cancel()
            // onResume is called directly to refresh the button, not through the lifecycle.
            onResume()
            var loginOption: String? = null
            try {
                // Convert the LinkedTreeMap to a JSON tree first
                val validateUser = BaseApplication.generalSetting?.item
                if (validateUser is LinkedTreeMap<*, *>) {
                    val jsonObject = Gson().toJsonTree(validateUser)
                    // Then deserialize the JSON tree into GeneralSettingsItem
                    loginOption =
                        Gson().fromJson(jsonObject, GeneralSettingsItem::class.java).loginOption
                }
            } catch (e: Exception) {
                // A conversion failure is printed and loginOption stays null, so the user stays on
                // this screen.
                e.printStackTrace()
            }
            // Only the exact value required forces login; finishAffinity then closes this activity
            // and those below it in the task, so back cannot return to them.
            if (loginOption == "required") {
                val intent = Intent(this@AccountActivity, LoginActivity::class.java)
                startActivity(intent)
                finishAffinity()
            }
        }
        dialog.show()
    }

    /**
     * Maps the tapped entry to an Intent and starts it at the end; branches that act on their own
     * (subscriptions when logged in, order tracker, others) return early.
     */
    private fun onAccountItemSelect(account: MyAccount) {
        val intent: Intent = when (account) {
            is MyAccount.Address -> if (preferences.isLoggedIn()) {
                Intent(this, AddressListActivity::class.java)
            } else {
                Intent(this, LoginActivity::class.java)
                    .putExtra("loginFrom", "MyAddressActivity")
            }

            is MyAccount.Order -> if (preferences.isLoggedIn()) {
                Intent(this, MyOrdersActivity::class.java)
            } else {
                Intent(this, LoginActivity::class.java)
                    .putExtra("loginFrom", "MyOrderActivity")
            }

            is MyAccount.Profile -> if (preferences.isLoggedIn()) {
                Intent(this, ProfileActivity::class.java)
            } else {
                Intent(this, LoginActivity::class.java)
                    .putExtra("loginFrom", "Profile")
            }

            is MyAccount.Subscriptions -> {
                if (!preferences.isLoggedIn()) {
                    Intent(this, LoginActivity::class.java)
                        .putExtra("loginFrom", "AccountActivity")
                } else {
                    // No screen opens here; the subscriptions observer opens the web view once the
                    // metafields arrive.
                    callSubscriptionsApi()
                    return
                }
            }

            is MyAccount.WishList -> {
                // Logged in with multiple lists opens the advanced lists, logged in otherwise or
                // guest allowed opens the single list, and anyone else goes to login.
                if (preferences.isLoggedIn()) {
                    if (hasMultipleWishList) {
                        Intent(this, AdvancedWishListsActivity::class.java)
                    } else {
                        Intent(this, WishListActivity::class.java)
                    }
                } else if (isGuestEnabled) {
                    Intent(this, WishListActivity::class.java)
                } else {
                    Intent(this, LoginActivity::class.java)
                        .putExtra("loginFrom", "Account")
                }
            }

            is MyAccount.OrderTracker -> {
                // Nothing happens when orderUi or its requiredInput is null.
                BaseApplication.orderUi?.let {
                    if (it.requiredInput != null) {
                        // The field always points at the newest dialog.
                        orderTrackDialog = null
                        val oslTrackerDialog =
                            OrderTrackerDialog(this@AccountActivity) { email, orderId ->
                                this.email = email
                                // Both values present fetch one order by email, email alone lists
                                // orders with the fixed arguments shown, order id alone fetches
                                // details; both empty sends nothing and shows no loader.
                                when {
                                    email.isNotEmpty() && orderId.isNotEmpty() -> {
                                        loader.show()
                                        orderTrackerViewModel.getOrderByEmail(
                                            RestClient(
                                                this, resources.getString(
                                                    R.string.ORDER_URL
                                                )
                                            ).apiService,
                                            BaseApplication.integration?.ordersAndShipping?.ost?.key!!,
                                            orderId,
                                            email
                                        )
                                    }

                                    email.isNotEmpty() -> {
                                        loader.show()
                                        orderTrackerViewModel.getEmailOrders(
                                            RestClient(
                                                this, resources.getString(
                                                    R.string.ORDER_URL
                                                )
                                            ).apiService,
                                            BaseApplication.integration?.ordersAndShipping?.ost?.key!!,
                                            email,
                                            "1",
                                            "20"
                                        )
                                    }

                                    orderId.isNotEmpty() -> {
                                        loader.show()
                                        orderTrackerViewModel.getOrderDetails(
                                            RestClient(
                                                this, resources.getString(
                                                    R.string.ORDER_URL
                                                )
                                            ).apiService,
                                            BaseApplication.integration?.ordersAndShipping?.ost?.key!!,
                                            orderId
                                        )
                                    }
                                }
                            }
                        orderTrackDialog = oslTrackerDialog
                        oslTrackerDialog.openDialog()
                    }
                }
                return
            }

            else -> {
                // print writes to standard output only; any other entry opens nothing.
                print("Do nothing")
                return
            }
        }
        startActivity(intent)
    }

    /**
     * Replaces the default title with the custom title view and a back image, on a white bar.
     */
    @SuppressLint("WrongConstant", "SetTextI18n")
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(false)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
        // Lets the window draw the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        binding.textViewToolBarTitle.beVisible()
        binding.imageLeftMenu.beVisible()
        binding.imageViewToolbar.beGone()
        // Without a myAccount text the title keeps its layout default.
        mLanguage?.myAccount?.let {
            binding.textViewToolBarTitle.text = it
        }
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        // Home as up is disabled, so the custom image is the back control.
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
    }

    private fun setUpAdapter() {
        val accountList = arrayListOf<MyAccount>()
        // Removing WishList when the feature is off means its branch in onAccountItemSelect is
        // only reached when enabled.
        if (!AppFeatures.isWishListEnabled) {
            accountList.addAll(createAccountData().filter { it != MyAccount.WishList })
        } else
            accountList.addAll(createAccountData())
        accountAdapter = MyAccountAdapter(this, accountList, ::onAccountItemSelect)
        binding.listAccount.layoutManager = LinearLayoutManager(this)
        binding.listAccount.adapter = accountAdapter
    }

    /**
     * Order is fixed: Profile, Order, WishList, Address, then Subscriptions and OrderTracker when
     * their features are on; with recharge on, tracking off and wishlist off the screen shows
     * Profile, Order, Address, Subscriptions.
     */
    private fun createAccountData(): ArrayList<MyAccount> {
        var list = arrayListOf<MyAccount>(
            MyAccount.Profile,
            MyAccount.Order,
            MyAccount.WishList,
            MyAccount.Address
        )
        if (AppFeatures.isRechargeEnable) list.add(MyAccount.Subscriptions)
        if (AppFeatures.isOSTEnabled) list.add(MyAccount.OrderTracker)
        return list
    }

    private fun getRecentlyViewedProducts() {
        // STORE_NAME must be non-null; every database emission rebuilds the list and the adapter.
        recentProductsDatabase.getRecentlyViewedViewedProducts(BaseApplication.STORE_NAME!!)
            .observe(this) { products ->
                productsList.clear()
                // Newest first, one entry per product
                productsList.addAll(products!!.reversed().distinctBy { it.productId })
                runOnUiThread {
                    // The label and list are shown or hidden together, depending on whether any
                    // products remain.
                    if (productsList.isNotEmpty()) {
                        binding.labelRecentProducts.beVisible()
                        binding.listRecentlyViewedProducts.beVisible()
                        setUpRecentlyViewedProducts()
                    } else {
                        binding.labelRecentProducts.beGone()
                        binding.listRecentlyViewedProducts.beGone()
                    }
                }
            }
    }

    private fun setUpRecentlyViewedProducts() {
        val appSectionData =
            if (collectionSetting?.isNotEmpty()!!) collectionSetting?.get(0)?.data!! else AppSectionData()
        binding.listRecentlyViewedProducts.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Tapping a product opens its detail screen keyed by productId under ProductKey.
        mAdapter = RecentlyViewedProductsAdapter(
            this, productsList, appSectionData,
            appSectionData.showComparePrice, appSectionData.showVendor
        ) { product: RecentlyViewed ->
            val intent = Intent(this, ProductDetailActivity::class.java)
                .putExtra("ProductKey", product.productId)
            startActivity(intent)
        }
        binding.listRecentlyViewedProducts.adapter = mAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        searchMenu = menu?.findItem(R.id.search)
        cartMenu = menu?.findItem(R.id.cart)
        // Null header flags leave the visibility set in the menu resource.
        mHeader?.search?.let { searchMenu?.isVisible = it }
        mHeader?.cart?.let { cartMenu?.isVisible = it }

        searchMenu?.run {
            val drawable = icon
            // mutate keeps the black tint from reaching other users of the same drawable; API 29
            // and later use BlendModeColorFilter, older versions PorterDuff.
            drawable?.mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable?.colorFilter = BlendModeColorFilter(
                    ContextCompat.getColor(this@AccountActivity, R.color.colorBlack),
                    BlendMode.SRC_ATOP
                )
            } else {
                drawable?.setColorFilter(
                    ContextCompat.getColor(this@AccountActivity, R.color.colorBlack),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        // Both menu items must have CoordinatorLayout action views, otherwise these casts throw.
        val coSearchMenu = searchMenu?.actionView as CoordinatorLayout
        val relSearchLayout = coSearchMenu.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val searchImageIcon = coSearchMenu.findViewById<ImageView>(R.id.menu_search_icon)
        // A configured header icon replaces the default search image through Glide.
        mHeader?.searchIcon?.src?.let { src ->
            Glide.with(this@AccountActivity).load(src)
                .into(searchImageIcon)
        }

        val coMenu = cartMenu?.actionView as CoordinatorLayout
        val relCartLayout = coMenu.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val txtCartCount = coMenu.findViewById<TextView>(R.id.menu_badge)
        val imageCartIcon = coMenu.findViewById<ImageView>(R.id.menu_cart_icon)
        mHeader?.cartIcon?.src?.let { src ->
            Glide.with(this@AccountActivity).load(src).into(imageCartIcon)
        }
        // The badge takes the button text color, and its background is tinted with the button
        // background color.
        mAppButton?.textColor?.let { txtCartCount.setTextColor(Color.parseColor(it)) }
        txtCartCount.background?.let { background ->
            mAppButton?.bgColor?.let {
                background.mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    background.colorFilter = BlendModeColorFilter(
                        Color.parseColor(it), BlendMode.SRC_ATOP
                    )
                } else {
                    background.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
        // The badge follows the cart quantity in the database; a null count shows as 0.
        database.getQuantityCount().observe(this) { count ->
            if (count == null) {
                Utils.updateCartMenu(0, txtCartCount)
            } else {
                Utils.updateCartMenu(count, txtCartCount)
            }
        }
        // Items with custom action views do not reach onOptionsItemSelected on their own, so
        // clicks on the layouts are forwarded.
        relCartLayout.setOnClickListener { cartMenu?.let { onOptionsItemSelected(it) } }
        relSearchLayout.setOnClickListener { searchMenu?.let { onOptionsItemSelected(it) } }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Cart opens the shopping cart; search opens the boost search when that feature is on, else
     * the plain search; the base result is always returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Handle item selection
        when (item.itemId) {
            R.id.cart -> {
                val intent = Intent(this@AccountActivity, ShoppingCartActivity::class.java)
                Utils.startNewActivity(this, intent)
            }

            R.id.search -> {
                val intent = Intent(
                    this@AccountActivity,
                    if (!AppFeatures.isBoostEnabled)
                        SearchActivity::class.java
                    else BoostSearchActivity::class.java
                )
                Utils.startNewActivity(this, intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rechecks the login state each time the screen returns, so the logout button reflects a login
     * or logout done elsewhere.
     */
    override fun onResume() {
        super.onResume()
        if (preferences.isLoggedIn()) {
            binding.buttonLogout.beVisible()
        } else {
            binding.buttonLogout.beGone()
        }
    }
}
