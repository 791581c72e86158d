package com.bratelor.shopifymobileapp.ui.dashboard

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityDashboardBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.models.requestBody.MailChimpSubscriber
import com.bratelor.shopifymobileapp.repository.models.requestBody.SubscriptionStatus
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderLink
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoUserEmail
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.blogList.BlogListActivity
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.account.AccountFragment
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment
import com.bratelor.shopifymobileapp.ui.dashboard.categories.CategoriesFragment
import com.bratelor.shopifymobileapp.ui.dashboard.home.HomeFragment
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.AdvancedWishListsFragment
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The app's main screen: a bottom navigation whose tabs (home, categories, cart, wishlist, account) are those of the
 * store's configured bottom menu, each showing its fragment; a toolbar with the side menu, search and the cart; the link routing
 * that home sections call (globalClickManager) and their newsletter sign-up. Extras: "from" ("Account", "WishList",
 * "cartFragment") or "cart" open that tab; "ProductKey", "collectionHandle" (with "collectionId", "title") and
 * "pageHandle" open that product, collection or page on top.
 */
class DashboardActivity : BaseActivity() {
    private lateinit var binding: ActivityDashboardBinding
    private val mLanguage = BaseApplication.language
    private val mHeader = BaseApplication.header
    private val mIntegration = BaseApplication.integration
    private val mViewModel: DashboardViewModel by viewModel()
    private val orderTrackerViewModel: OrderTrackerViewModel by viewModel()
    private val loader: ProgressUtil by inject { parametersOf(this) }
    private val preferences: SharedPreferences by inject()
    private val database: CartContract by inject()
    private val fragments = HashMap<Int, Fragment>()
    private var shown: Fragment? = null
    private var restored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restored = savedInstanceState != null
        // Tab fragments brought back by the fragment manager give way to the ones the tabs create again.
        if (restored) supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.fragments.filter { it.id == R.id.container }.forEach { remove(it) }
        }.commitNow()
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setUpSideMenu()
        setUpBottomMenu()
        listenToViewModel()
        getAdvancedWishListSettings()
        getNotifyMeDialogDesign()
        getOSTSettings()
        openExtras()
    }

    override fun onDestroy() {
        // The tab fragments that are kept as singletons are let go with the screen that holds them.
        with(CategoriesFragment.Companion) { killInstance() }
        AccountFragment.killInstance()
        AdvancedWishListsFragment.killInstance()
        super.onDestroy()
    }

    /**
     * The side menu that the toolbar's menu button opens and closes: the store's side menu items, each opening its
     * link, then the notification history.
     */
    private fun setUpSideMenu() {
        val entries = BaseApplication.sideMenu?.items.orEmpty().map { item -> item.title to { item.link?.let { globalClickManager(it) } } } +
            ("Notifications" to { startActivity(Intent(this, NotificationHistoryActivity::class.java).putExtra("title", "Notifications")) })
        entries.forEach { (title, open) ->
            binding.sideMenu.addView(TextView(this).apply {
                text = title
                textSize = 16f
                setPadding(48, 32, 48, 32)
                setOnClickListener { binding.sideMenu.beGone(); open() }
            })
        }
        binding.imageLeftMenu.setOnClickListener { if (binding.sideMenu.isShown) binding.sideMenu.beGone() else binding.sideMenu.beVisible() }
    }

    /** The configured bottom menu: its tabs are shown with their icons, the others hidden. */
    private fun setUpBottomMenu() {
        val tabs = mapOf(
            "home" to R.id.navigation_home, "categories" to R.id.navigation_categories, "cart" to R.id.navigation_cart,
            "wishlist" to R.id.navigation_wishlist, "account" to R.id.navigation_account
        )
        val menu = binding.bottomNavigation.menu
        val titles = mapOf(
            R.id.navigation_home to mLanguage?.home, R.id.navigation_categories to mLanguage?.categoriesText,
            R.id.navigation_cart to mLanguage?.cartText, R.id.navigation_account to mLanguage?.myAccount
        )
        titles.forEach { (id, title) -> if (!title.isNullOrEmpty()) menu.findItem(id).title = title }
        val configured = BaseApplication.bottomMenu?.items.orEmpty().associateBy { it.slug }
        tabs.forEach { (slug, id) ->
            val item = menu.findItem(id)
            item.isVisible = slug in configured
            configured[slug]?.image?.src?.let { src ->
                Glide.with(this).load(src).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        item.icon = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        }
        binding.bottomNavigation.setOnNavigationItemSelectedListener { handleNavigationItemSelected(it) }
    }

    private fun handleNavigationItemSelected(item: MenuItem): Boolean {
        // The wishlist tab is chosen again once the sign-in or the wishlist settings have changed it.
        fragments[R.id.navigation_wishlist]
            ?.takeIf { item.itemId == R.id.navigation_wishlist && (it is AdvancedWishListsFragment) != hasWishLists() }
            ?.let { supportFragmentManager.beginTransaction().remove(it).commitNow(); fragments.remove(item.itemId) }
        val fragment = fragments.getOrPut(item.itemId) {
            when (item.itemId) {
                R.id.navigation_home -> HomeFragment()
                R.id.navigation_categories -> with(CategoriesFragment.Companion) { newInstance() }
                R.id.navigation_cart -> CartFragment()
                R.id.navigation_wishlist -> wishListFragment()
                R.id.navigation_account -> AccountFragment.newInstance()
                else -> return false
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        shown?.let { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.container, fragment)
        transaction.commitNow()
        shown = fragment
        binding.textViewToolBarTitle.text = item.title
        // The store's logo stands in the toolbar of the home tab.
        if (item.itemId == R.id.navigation_home && mHeader?.logo?.src != null) {
            binding.imageViewToolbar.beVisible()
            Glide.with(this).load(mHeader?.logo?.src).into(binding.imageViewToolbar)
        } else {
            binding.imageViewToolbar.beGone()
        }
        return true
    }

    /**
     * The wishlist tab, chosen as the account screen chooses: a customer's several lists when the advanced wishlist
     * app is on and the store allows several, else the one list.
     */
    private fun wishListFragment(): Fragment = if (hasWishLists()) AdvancedWishListsFragment.newInstance() else WishListFragment()

    private fun hasWishLists() = AppFeatures.isWishListEnabled && preferences.isLoggedIn() &&
        BaseApplication.advancedWishListStoreSettings?.general?.hasMultipleWishList == true

    private fun openExtras() {
        val from = intent.getStringExtra("from")
        binding.bottomNavigation.selectedItemId = when {
            from == "Account" -> R.id.navigation_account
            from == "WishList" -> R.id.navigation_wishlist
            from == "cartFragment" || intent.getStringExtra("cart") != null -> R.id.navigation_cart
            else -> R.id.navigation_home
        }
        if (restored) return
        intent.getStringExtra("ProductKey")?.let {
            startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", it))
        }
        intent.getStringExtra("collectionHandle")?.let {
            startActivity(
                Intent(this, if (!AppFeatures.isBoostEnabled()) ProductListActivity::class.java else BoostProductListActivity::class.java)
                    .putExtra("collectionHandle", it)
                    .putExtra("collectionId", intent.getStringExtra("collectionId"))
                    .putExtra("title", intent.getStringExtra("title"))
            )
        }
        intent.getStringExtra("pageHandle")?.let {
            globalClickManager(AppSectionSliderLink().apply { type = "page"; handle = it })
        }
    }

    /** The advanced wishlist app's settings for the store, kept in BaseApplication for the wishlist screens. */
    private fun getAdvancedWishListSettings() {
        if (!AppFeatures.isWishListEnabled) return
        val service = RestClient(this, getString(R.string.advancedWishListURL)).apiService
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { service.getAdvancedWishListStoreSettings(AppFeatures.advancedWishListKey, BaseApplication.DEV_URL) }
                .onSuccess { response ->
                    if (response.isSuccessful) runOnUiThread {
                        BaseApplication.setUpAdvancedWishListStoreGeneralSettings(response.body())
                    }
                }
        }
    }

    /** The Restock Master app's notify-me button and pop-up for the store, kept in BaseApplication for the product pages. */
    private fun getNotifyMeDialogDesign() {
        if (!AppFeatures.isRestockMasterEnabled) return
        val key = BaseApplication.integration?.salesAndConversion?.restockApp?.key ?: ""
        val service = RestClient(this, "https://restock-master.hulkapps.com/").apiService
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { service.getNotifyMeDialogDesign(key, BaseApplication.DEV_URL) }
                .onSuccess { response -> if (response.isSuccessful) runOnUiThread { BaseApplication.notifyMeDialogDesign = response.body() } }
        }
    }

    /** The order status tracker's settings for the store: BaseApplication.orderUi, which the account's "Track Order" reads. */
    private fun getOSTSettings() {
        val key = BaseApplication.integration?.ordersAndShipping?.ost?.key
        if (!AppFeatures.isOSTEnabled() || key == null) return
        val service = RestClient(this, getString(R.string.ORDER_URL)).apiService
        CoroutineScope(Dispatchers.IO).launch { runCatching { orderTrackerViewModel.getOSTSettings(service, key) } }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        val searchMenu = menu.findItem(R.id.search)
        val cartMenu = menu.findItem(R.id.cart)
        mHeader?.search?.let { searchMenu.isVisible = it }
        mHeader?.cart?.let { cartMenu.isVisible = it }
        val searchLayout = searchMenu.actionView as CoordinatorLayout
        mHeader?.searchIcon?.src?.let { Glide.with(this).load(it).into(searchLayout.findViewById<ImageView>(R.id.menu_search_icon)) }
        searchLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu).setOnClickListener { onOptionsItemSelected(searchMenu) }
        val cartLayout = cartMenu.actionView as CoordinatorLayout
        mHeader?.cartIcon?.src?.let { Glide.with(this).load(it).into(cartLayout.findViewById<ImageView>(R.id.menu_cart_icon)) }
        val menuBadge = cartLayout.findViewById<TextView>(R.id.menu_badge)
        BaseApplication.appButton?.textColor?.let { menuBadge.setTextColor(Color.parseColor(it)) }
        database.quantityCount.observe(this) { count -> Utils.updateCartMenu(count ?: 0, menuBadge) }
        cartLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu).setOnClickListener { onOptionsItemSelected(cartMenu) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search -> Utils.startNewActivity(
                this, Intent(this, if (!AppFeatures.isBoostEnabled()) SearchActivity::class.java else BoostSearchActivity::class.java)
            )
            // The cart is a tab of this screen.
            R.id.cart -> binding.bottomNavigation.selectedItemId = R.id.navigation_cart
        }
        return super.onOptionsItemSelected(item)
    }

    private fun listenToViewModel() {
        mViewModel.mailChimpResponse.observe(this) {
            loader.hide()
            showErrorSnack(mLanguage?.email + " subscribed successfully")
        }
        mViewModel.klaviyoResponse.observe(this) {
            loader.hide()
            showErrorSnack(mLanguage?.email + " subscribed successfully")
        }
        mViewModel.errorResponse.observe(this) { error ->
            loader.hide()
            error?.message?.let { showErrorSnack(it) }
        }
    }

    /** The newsletter section's sign-up: MailChimp when it is on, else Klaviyo. */
    fun addSubscriberToNewsletter(email: String) {
        if (!Utils.checkConnection(this)) {
            showErrorSnack(mLanguage?.noInternetConnection.orEmpty())
            return
        }
        if (AppFeatures.isMailChimpEnabled()) {
            val mailchimp = mIntegration?.emailMarketing?.mailchimp
            loader.show()
            mViewModel.addSubscriberToNewsletter(
                RestClient(this, "https://" + mailchimp?.bc + ".api.mailchimp.com/3.0/").getApiService(),
                "apikey ${mailchimp?.key}", mailchimp?.listId!!, MailChimpSubscriber(email, SubscriptionStatus.SUBSCRIBED)
            )
        } else if (AppFeatures.isKlaviyoEnabled()) {
            val klaviyo = mIntegration?.emailMarketing?.klaviyo
            loader.show()
            mViewModel.addSubscriberToKlaviyoNewsletter(
                RestClient(this, "https://a.klaviyo.com/api/v2/").getApiService(),
                klaviyo?.listId!!, KlaviyoSubscriptionRequest(klaviyo.key!!, arrayListOf(KlaviyoUserEmail(email)))
            )
        }
    }

    /** Empty messages are ignored. */
    fun showErrorSnack(message: String) {
        if (message.isNotEmpty()) Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /** Opens the screen a section's link names; a link without what its type needs is ignored. */
    fun globalClickManager(appLink: AppSectionSliderLink) {
        when (appLink.type) {
            "external" -> appLink.url?.takeIf { Utils.isValidUrl(it) }?.let { url ->
                startActivity(Intent(this, WebViewActivity::class.java).putExtra("webUrl", url).putExtra("title", appLink.title))
            }
            "collection" -> appLink.handle?.let { handle ->
                startActivity(
                    Intent(this, if (!AppFeatures.isBoostEnabled()) ProductListActivity::class.java else BoostProductListActivity::class.java)
                        .putExtra("collectionHandle", handle)
                        .putExtra("collectionId", appLink.id?.split("/")?.first())
                        .putExtra("title", appLink.title)
                )
            }
            "product" -> appLink.id?.let { productId ->
                startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("ProductKey", productId.encodeProductID()))
            }
            "page" -> {
                val domain = BaseApplication.appDomain?.domain
                val handle = appLink.handle
                if (domain != null && handle != null && Utils.isValidUrl("$domain/pages/$handle")) {
                    startActivity(
                        Intent(this, WebViewActivity::class.java).putExtra("webUrl", "$domain/pages/$handle").putExtra("title", appLink.title)
                    )
                }
            }
            "blog" -> appLink.id?.let { blogId ->
                startActivity(Intent(this, BlogListActivity::class.java).putExtra("blogId", blogId))
            }
            "article" -> if (appLink.blogId != null && appLink.id != null) {
                startActivity(
                    Intent(this, BodyHtmlDescriptionActivity::class.java).putExtra("from", "article")
                        .putExtra("blogId", appLink.blogId).putExtra("articleId", appLink.id)
                )
            }
        }
    }
}
