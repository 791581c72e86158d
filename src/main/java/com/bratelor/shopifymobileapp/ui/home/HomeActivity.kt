/*
 * Builds the store home screen from a list of configured sections and routes taps on those
 * sections to other screens. onCreate inflates the binding, sets up the toolbar, renders each
 * section in list order, starts scroll-driven video playback and then observes the view model's
 * newsletter results. Branding, language, integration and section settings are read from
 * BaseApplication when the activity is constructed and are shared by the toolbar, the menu and the
 * section builders. The menu wires custom search and cart action views back into
 * onOptionsItemSelected, and the cart badge follows the cart database's live quantity.
 * globalClickManager and addSubscriberToNewsletter are public entry points that other code can
 * call with a link or an email.
 */
package com.bratelor.shopifymobileapp.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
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

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityHomeBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.repository.models.local.VideoStuff
import com.bratelor.shopifymobileapp.repository.models.requestBody.MailChimpSubscriber
import com.bratelor.shopifymobileapp.repository.models.requestBody.SubscriptionStatus
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppDomain
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderLink
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.KlaviyoUserEmail
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.blogList.BlogListActivity
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionActivity
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardViewModel
import com.bratelor.shopifymobileapp.ui.home.sections.AboutUsSection
import com.bratelor.shopifymobileapp.ui.home.sections.CollectionSection
import com.bratelor.shopifymobileapp.ui.home.sections.DividerSection
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedCollectionCarouselSection
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedCollectionGridSection
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedCollectionSliderSection
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedProductSection
import com.bratelor.shopifymobileapp.ui.home.sections.FlashBarSection
import com.bratelor.shopifymobileapp.ui.home.sections.InstagramSection
import com.bratelor.shopifymobileapp.ui.home.sections.LightingDealWithImageSection
import com.bratelor.shopifymobileapp.ui.home.sections.LightingDealWithoutImageSection
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection
import com.bratelor.shopifymobileapp.ui.home.sections.NewsLetterSection
import com.bratelor.shopifymobileapp.ui.home.sections.OfferBannerCarouselSection
import com.bratelor.shopifymobileapp.ui.home.sections.OfferBannerSection
import com.bratelor.shopifymobileapp.ui.home.sections.OfferBannerSliderSection
import com.bratelor.shopifymobileapp.ui.home.sections.OfferDialogSection
import com.bratelor.shopifymobileapp.ui.home.sections.PopularBrandSection
import com.bratelor.shopifymobileapp.ui.home.sections.RecentlyViewedSection
import com.bratelor.shopifymobileapp.ui.home.sections.SocialMediaSection
import com.bratelor.shopifymobileapp.ui.home.sections.TopSliderSection
import com.bratelor.shopifymobileapp.ui.home.sections.TrustBadgeSection
import com.bratelor.shopifymobileapp.ui.home.sections.VideoSection
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity
import com.bratelor.shopifymobileapp.ui.search.SearchActivity
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The nullable configuration fields below are read from BaseApplication once, when the activity
 * object is constructed. If those BaseApplication properties are reassigned later, this instance
 * does not see the new values.
 */
@Suppress("PrivatePropertyName")

/**
 * This class displays the home sections like offer banners, slideshow, recently viewed products, featured collections, etc
 */
class HomeActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any other setup step. Every method that touches views relies on
     * it, so it must not be used before onCreate.
     */
    private lateinit var binding: ActivityHomeBinding
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var appDomain: AppDomain? = BaseApplication.appDomain
    private var mHeader: AppHeader? = BaseApplication.header
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mIntegration: AppIntegration? = BaseApplication.integration
    private var sections: ArrayList<AppSection>? = BaseApplication.sections
    private var searchMenu: MenuItem? = null
    private var cartMenu: MenuItem? = null
    /**
     * Set at the start of setUpData and passed to every section builder, so it must not be read
     * before that method runs.
     */
    private lateinit var inflater: LayoutInflater
    private val recentProductsDatabase: RecentlyViewedProductsContract by inject()
    /**
     * The activity itself is passed to Koin as the parameter for building this progress loader.
     */
    private val loader: ProgressUtil by inject {
        parametersOf(this)
    }
    private val mViewModel: DashboardViewModel by viewModel()
    private val preference: SharedPreferences by inject()
    private val database: CartContract by inject()
    /**
     * Holds only the most recent Video section built in setUpData. The scroll listener checks it
     * as a flag: it plays or pauses videos only when at least one Video section exists.
     */
    private var videoSection: VideoSection? = null
    /**
     * The same list is handed to every VideoSection, and the scroll listener reads whatever
     * entries it holds. Each entry's videoView must be non-null, because the listener dereferences
     * it with !!.
     */
    private var videoPlayerList = ArrayList<VideoStuff>()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // R.menu.menu_cart must define search and cart items whose action views are
        // CoordinatorLayouts. The unchecked casts below throw if either item or its action view is
        // missing.
        menuInflater.inflate(R.menu.menu_cart, menu)
        searchMenu = menu.findItem(R.id.search)
        cartMenu = menu.findItem(R.id.cart)
        // Visibility changes only when the header supplies a value; if the flag is null, the item
        // keeps the visibility set in the menu XML.
        mHeader?.search?.let { searchMenu?.isVisible = it }
        mHeader?.cart?.let { cartMenu?.isVisible = it }
        // Set search icon color
        searchMenu?.icon?.apply {
            // mutate() gives this icon its own drawable state, so the tint does not spread to
            // other users of the same resource. API 29 (Q) and above uses BlendModeColorFilter;
            // older versions use the PorterDuff overload.
            mutate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                colorFilter = BlendModeColorFilter(ContextCompat.getColor(this@HomeActivity, R.color.colorBlack), BlendMode.SRC_ATOP)
            } else {
                setColorFilter(ContextCompat.getColor(this@HomeActivity, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP)
            }
        }
        // Search icon
        val searchLayout = searchMenu?.actionView as CoordinatorLayout
        val searchBtn = searchLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val menuSearchIcon = searchLayout.findViewById<ImageView>(R.id.menu_search_icon)
        // A remote icon from the header config is loaded over the XML icon only when a URL is
        // present.
        mHeader?.searchIcon?.src?.let { url ->
            Glide.with(this).load(url).into(menuSearchIcon)
        }
        // Cart icon
        val cartLayout = cartMenu?.actionView as CoordinatorLayout
        val cartBtn = cartLayout.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val menuBadge = cartLayout.findViewById<View>(R.id.menu_badge) as TextView
        val menuCartIcon = cartLayout.findViewById<ImageView>(R.id.menu_cart_icon)

        mHeader?.cartIcon?.src?.let { url ->
            Glide.with(this).load(url).into(menuCartIcon)
        }
        // Menu Badge set text color
        mAppButton?.textColor?.let {
            // Color.parseColor throws IllegalArgumentException on a malformed color string, so the
            // button colors in the config must be valid color strings.
            menuBadge.setTextColor(Color.parseColor(it))
        }
        // Menu Badge set bg color
        menuBadge.background?.apply {
            // The badge background is tinted only if it has a background drawable and a bgColor is
            // configured. It uses the same version split as the search icon.
            mAppButton?.bgColor?.let {
                mutate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    colorFilter = BlendModeColorFilter(Color.parseColor(it), BlendMode.SRC_ATOP)
                } else {
                    setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
        // Bound to this activity's lifecycle. A null count is shown as 0, so the badge is always
        // reset rather than left stale.
        database.quantityCount.observe(this) { count ->
            count?.let { Utils.updateCartMenu(it, menuBadge) } ?: Utils.updateCartMenu(0, menuBadge)
        }
        // Cart click
        cartBtn.setOnClickListener {
            // A custom action view takes clicks away from the normal menu dispatch, so both
            // buttons forward to onOptionsItemSelected with their MenuItem by hand.
            cartMenu?.let { onOptionsItemSelected(it) }
        }
        // Search click
        searchBtn.setOnClickListener {
            searchMenu?.let { onOptionsItemSelected(it) }
        }

        return super.onCreateOptionsMenu(menu)
    }

    private fun initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23 (M). On older versions no
            // listener is set, and videos are never started or paused from here.
            binding.mainScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
                // Play the videos visible on screen and pause the rest
                videoSection?.let {
                    // getLocalVisibleRect returns true when any part of the view is on screen, so
                    // a video that is only partly visible is also played.
                    val bounds = Rect()
                    for (playerList in videoPlayerList) {
                        if (playerList.videoView!!.getLocalVisibleRect(bounds)) {
                            startPlayer(playerList)
                        } else {
                            pausePlayer(playerList)
                        }
                    }
                }
            }
        }
        // Check Messenger option
        if (AppFeatures.isMessengerEnabled()){
            // The Messenger button appears only when the feature flag is on and a messenger key is
            // configured; otherwise it keeps its layout visibility. Utils.openOtherApp is given
            // the package name and a deep link built from the key.
            mIntegration?.miscellaneous?.messenger?.key?.let{fbKey->
                binding.fabFacebook.beVisible()
                binding.fabFacebook.setOnClickListener {
                    Utils.openOtherApp(this, "com.facebook.orca", "fb-messenger://user/$fbKey")
                }
            }
        }
        // Scroll by one pixel so the scroll listener runs once
        binding.mainScrollView.post {
            // Posting waits until layout has finished. The one-pixel scroll fires the listener
            // once, so videos that are on screen at launch start without the user scrolling.
            binding.mainScrollView.scrollTo(0, 1)
        }
    }

    private fun listenToViewModel() {
        // Each result observer hides the loader that addSubscriberToNewsletter showed before it
        // started the request.
        mViewModel.mailChimpResponse.observe(this) {
            loader.hide()
            val message = mLanguage?.email + " subscribed successfully"
            if (message.isNotEmpty()) {
                Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
            }
        }
        mViewModel.klaviyoResponse.observe(this) {
            loader.hide()
            if (it) {
                val message = mLanguage?.email + " subscribed successfully"
                if (message.isNotEmpty()) {
                    Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                }
            } else {
                val message = mLanguage?.email + " subscribed successfully"
                if (message.isNotEmpty()) {
                    Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
        // On error the loader is still hidden, but no snackbar appears when the error or its
        // message is null or empty.
        mViewModel.errorResponse.observe(this) { error ->
            loader.hide()
            val message = error?.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    @SuppressLint("WrongConstant", "SetTextI18n")
    private fun setToolbar() {
        // The toolbar from the layout replaces the default action bar. The built-in title is
        // hidden, and textViewToolBarTitle shows the title instead.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // Let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        binding.textViewToolBarTitle.beVisible()
        binding.imageLeftMenu.beVisible()
        binding.imageViewToolbar.beGone()

        // Language
        mLanguage?.home?.let {
            binding.textViewToolBarTitle.text = it
        }
        binding.textViewToolBarTitle.setTextColor(Color.parseColor("#333333"))
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        // The left image acts as a back button and calls onBackPressed.
        binding.imageLeftMenu.setOnClickListener {
            onBackPressed()
        }

    }

    private fun setUpData() {
        // Assigned here, before the loop, because every section builder below gets this inflater.
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Sections are handled in list order, and a null list renders nothing. Every branch except
        // the two Countdown timer cases and the center Offer carousel dereferences data with !!,
        // so a matching section with null data throws.
        sections?.forEach {
            when (it.type) {
                // Featured Collection
                "Featured collection" -> {
                    // Pattern "slider" picks the slider and "gallery_carousel" picks the carousel.
                    // Any other value, including null, falls through to the grid, which is the
                    // only variant that receives the button colors.
                    if (it.data!!.listPattern == "slider") {
                        FeaturedCollectionSliderSection(this, inflater, binding.mainContainer).showFeaturedCollection(it.data)
                    } else if (it.data!!.listPattern == "gallery_carousel") {
                        FeaturedCollectionCarouselSection(this, inflater, binding.mainContainer).showFeaturedCollection(it.data)
                    } else {
                        FeaturedCollectionGridSection(this, inflater, binding.mainContainer, mAppButton).showFeaturedCollection(it.data)
                    }
                }
                // About Us
                "Text block" -> {
                    AboutUsSection(this, mAppButton, inflater, binding.mainContainer).showAboutUs(it.data!!)
                }
                // Newsletter
                "Newsletter" -> {
                    // The newsletter block is built only when Mailchimp or Klaviyo is enabled;
                    // otherwise the section is skipped silently.
                    if (AppFeatures.isMailChimpEnabled() || AppFeatures.isKlaviyoEnabled()) {
                        NewsLetterSection(this, inflater, binding.mainContainer).showNewsLetter(it.data!!)
                    }
                }
                // Featured Product
                "Featured product" -> {
                    FeaturedProductSection(this, inflater, binding.mainContainer).showFeaturedProduct(it.data!!, database, loader, preference)
                }
                // Offer carousel
                "Offer carousel" -> {
                    // A viewType of exactly "center" picks the carousel. Anything else, including
                    // null, uses the slider.
                    if (it.data?.viewType == "center") {
                        OfferBannerCarouselSection(this, inflater, binding.mainContainer).showOfferBanner(it.data)
                    } else {
                        OfferBannerSliderSection(this, inflater, binding.mainContainer).showOfferBanner(it.data!!)
                    }
                }
                // Divider
                "Separator" -> {
                    DividerSection(inflater, binding.mainContainer).showDivider(it.data!!)
                }
                // Recently viewed products
                "Recently viewed" -> {
                    RecentlyViewedSection(this, inflater, binding.mainContainer).showRecentlyViewedProducts(it.data!!, recentProductsDatabase)
                }
                "Collection list" -> {
                    CollectionSection(this, inflater, binding.mainContainer).showCollection(it.data!!)
                }
                "Video" -> {
                    // A new VideoSection replaces any earlier one here, but every VideoSection
                    // shares videoPlayerList, so the scroll listener still covers players from all
                    // of them.
                    videoSection = VideoSection(this, inflater, binding.mainContainer, videoPlayerList)
                    videoSection!!.showVideo(it.data!!)
                }
                "Instagram feed" -> {
                    InstagramSection(this, inflater, binding.mainContainer).showInstagram(it.data!!)
                }
                "Image banner" -> {
                    OfferBannerSection(this, inflater, binding.mainContainer).showOfferBanner(it.data!!)
                }
                "Logo List" -> {
                    PopularBrandSection(this, inflater, binding.mainContainer).showPopularBrand(it.data!!)
                }
                "Offer popup" -> {
                    // This branch receives no container; it is given the button colors and the
                    // shared preferences instead.
                    OfferDialogSection(this, mAppButton, preference).showOfferDialog(it.data!!)
                }
                "Flash text" -> {
                    FlashBarSection(this, inflater, binding.mainContainer).showFlashBar(it.data!!)
                }
                // Countdown timer
                "Countdown timer" -> {
                    // A countdown section with null data or a null layout is skipped. A layout of
                    // "with_image" uses the image variant, and any other value uses the plain one.
                    it.data?.layout?.let { layout ->
                        if (layout == "with_image") {
                            LightingDealWithImageSection(this, inflater, binding.mainContainer).showLightingDeal(it.data)
                        } else {
                            LightingDealWithoutImageSection(this, inflater, binding.mainContainer).showLightingDeal(it.data)
                        }
                    }
                }
                "Social media" -> {
                    SocialMediaSection(this, inflater, binding.mainContainer).showSocialMedia(it.data!!)
                }
                "Trust badge" -> {
                    TrustBadgeSection(this, inflater, binding.mainContainer).showTrustBadge(it.data!!)
                }
                "Slideshow" -> {
                    TopSliderSection(this, inflater, binding.mainContainer).showTopSlider(it.data!!)
                }
                "Limespot" -> {
                    // Only "slider" picks the slider variant; every other pattern becomes a
                    // carousel. Both variants receive the shared preferences.
                    if (it.data!!.listPattern == "slider") {
                        LimeSpotSliderSection(this, preference, inflater, binding.mainContainer).showLimeSpotProducts(it.data)
                    } else {
                        LimeSpotCarouselSection(this, preference, inflater, binding.mainContainer).showLimeSpotProducts(it.data)
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Does nothing but show a localized snackbar when there is no connection. If both providers
     * are enabled, Mailchimp takes precedence and Klaviyo is not called.
     */
    fun addSubscriberToNewsletter(email: String) {
        if (Utils.checkConnection(this)) {
            if (AppFeatures.isMailChimpEnabled()) {
                val baseUrl = "https://" + mIntegration?.emailMarketing?.mailchimp?.bc + ".api.mailchimp.com/3.0/"
                val key = mIntegration?.emailMarketing?.mailchimp?.key
                // With key "k1" the value passed to the view model is "apikey k1".
                val apiKey = "apikey $key"
                loader.show()
                // listId is unwrapped with !!, so a Mailchimp config without a list id throws
                // after the loader has already been shown.
                mViewModel.addSubscriberToNewsletter(RestClient(this, baseUrl).getApiService(), apiKey, mIntegration?.emailMarketing?.mailchimp?.listId!!, MailChimpSubscriber(email, SubscriptionStatus.SUBSCRIBED))
            } else if (AppFeatures.isKlaviyoEnabled()) {
                loader.show()
                val klaviyoBaseUrl = "https://a.klaviyo.com/api/v2/"
                // The Klaviyo request uses a fixed base URL. It sends the configured key inside
                // the request body together with a single-element email list, and the list id is
                // unwrapped with !!.
                mViewModel.addSubscriberToKlaviyoNewsletter(
                    RestClient(this, klaviyoBaseUrl).getApiService(),
                    mIntegration?.emailMarketing?.klaviyo?.listId!!,
                    KlaviyoSubscriptionRequest(
                        mIntegration?.emailMarketing?.klaviyo?.key!!,
                        arrayListOf(KlaviyoUserEmail(email))
                    )
                )
            }
        } else {
            // The offline message is shown only if the localized string exists and is non-empty.
            val msg = mLanguage?.noInternetConnection
            if (!msg.isNullOrEmpty()) {
                Snackbar.make(binding.constraintLayout, msg, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Dispatches a section link by its type string. Unknown types only print, and a null type does
     * nothing.
     */
    fun globalClickManager(appLink: AppSectionSliderLink) {
        when (appLink.type) {
            "external" -> {
                val url = appLink.url
                // External links open in the in-app WebViewActivity, and only when
                // Utils.isValidUrl accepts the URL.
                if (url != null && Utils.isValidUrl(url)) {
                    startActivity(Intent(this, WebViewActivity::class.java).putExtra("webUrl", url).putExtra("title", appLink.title))
                }
            }
            "collection" -> {
                // Boost decides which list screen opens. The collection id is the part of the link
                // id before the first slash: "123/abc" gives "123", and an id without a slash is
                // passed through whole.
                appLink.handle?.let { collectionHandel ->
                    startActivity(
                        Intent(this, if (!AppFeatures.isBoostEnabled()) ProductListActivity::class.java else BoostProductListActivity::class.java)
                            .putExtra("collectionHandle", collectionHandel)
                            .putExtra("collectionId", appLink.id?.split("/")?.first())
                            .putExtra("title", appLink.title)
                    )
                }
            }
            "product" -> {
                // The raw product id goes through encodeProductID before it is passed under
                // "ProductKey".
                appLink.id?.let { productId ->
                    startActivity(
                        Intent(this, ProductDetailActivity::class.java)
                            .putExtra("ProductKey", productId.encodeProductID())
                    )
                }
            }
            "page" -> {
                // A page link needs both the store domain and a handle. Domain "D" with handle
                // "faq" gives "D/pages/faq", which must still pass Utils.isValidUrl before it
                // opens in the web view.
                val baseUrl = appDomain?.domain
                if (baseUrl != null) {
                    appLink.handle?.let { pageHandel ->
                        val pageLink = "$baseUrl/pages/$pageHandel"
                        if (Utils.isValidUrl(pageLink)) {
                            startActivity(Intent(this, WebViewActivity::class.java).putExtra("webUrl", pageLink).putExtra("title", appLink.title))
                        }
                    }
                }
            }
            "blog" -> {
                appLink.id?.let { blogId ->
                    startActivity(
                        Intent(this, BlogListActivity::class.java)
                            .putExtra("blogId", blogId)
                    )
                }
            }
            "article" -> {
                // An article opens only when both the blog id and the article id are present; the
                // "from" extra tells the description screen that the source is an article.
                if (appLink.blogId != null && appLink.id != null) {
                    startActivity(
                        Intent(this, BodyHtmlDescriptionActivity::class.java)
                            .putExtra("from", "article")
                            .putExtra("blogId", appLink.blogId)
                            .putExtra("articleId", appLink.id)
                    )
                } else {
                    print("blogId & articleId are null")
                }
            }
            null -> {
            }
            else -> {
                print("Do nothing here")
            }
        }
    }

    /**
     * Search opens SearchActivity, or BoostSearchActivity when Boost is enabled, and cart opens
     * the shopping cart. Every item, including those two, still goes on to the superclass handler,
     * whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search -> {
                val intent =
                    if (!AppFeatures.isBoostEnabled()) Intent(this, SearchActivity::class.java) else Intent(this, BoostSearchActivity::class.java)
                Utils.startNewActivity(this, intent)
            }
            R.id.cart -> {
                val intent = Intent(this, ShoppingCartActivity::class.java)
                Utils.startNewActivity(this, intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called from the scroll listener for each player that is at least partly on screen.
     */
    private fun startPlayer(playerList: VideoStuff) {
        playerList.mediaPlayer?.playWhenReady = true
        playerList.mediaPlayer?.prepare()
        playerList.mediaPlayer?.playWhenReady = true
    }

    /**
     * Called from the scroll listener for each player that is fully off screen.
     */
    private fun pausePlayer(playerList: VideoStuff) {
        playerList.mediaPlayer?.playWhenReady = false
        playerList.mediaPlayer?.prepare()
        playerList.mediaPlayer?.playWhenReady = false
    }

    /**
     * Public helper that shows a long snackbar on the root layout. Empty messages are ignored.
     */
    fun showErrorSnack(message: String) {
        if (message.isNotEmpty()) {
            Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * The order matters: the binding must exist before the toolbar and the sections use it.
     * Sections are built before initViews posts the first scroll, so the video list is filled by
     * the time the listener runs. The view model observers are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        setUpData()
        initViews()
        listenToViewModel()
    }

}
