package com.bratelor.shopifymobileapp.ui.productDetail

import ae.a0_2
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.cooltechworks.creditcarddesign.a_2
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.local.HulkAppCustomFields
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.local.ProductOptionSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSizeLink
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaField
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeDialogDesign
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReview
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup

import e8.i_2
import java.util.ArrayList
import java.util.HashMap
import k0.b_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    lateinit var binding: ActivityProductDetailBinding
    private var bookmarkMenu: MenuItem? = null
    private var cartMenu: MenuItem? = null
    private var decodedProductId: String? = null
    private var isUpSellCrossSellFromMainProduct = false

    private val utilLiveData: UtilLiveData by inject()

    // The loader is created with this activity as its parameter
    private val mLoader: CustomLoader by inject { a_2.e(this) }
    private val recentProductsDatabase: RecentProductsDatabase by inject()
    private val mViewModel: ProductDetailViewModel by viewModel()
    private val wViewModel: WishListViewModel by viewModel()
    private val preference: PreferenceHelper by inject()
    private val database: CartContract by inject()

    /**
     * These flags are read once, when the activity is constructed, so later changes to AppFeatures
     * do not reach this screen.
     */
    private var isYotPoEnabled = AppFeatures.isYotPoEnabled
    private var isJudgeMeEnable = AppFeatures.isJudgeMeEnable
    private var isStampedIOEnable = AppFeatures.isStampedIOEnable

    private var qty = 1
    private var from: String = ""
    var hulkAppFiles = ArrayList<GalleryData>()

    /**
     * These fields hold whatever BaseApplication referenced at construction. If BaseApplication
     * later points at new objects, they are not picked up here.
     */
    private var mHeader: AppHeader? = BaseApplication.header
    private var mAppButton: AppButton? = BaseApplication.appButton
    private var mLanguage: AppLanguage? = BaseApplication.language
    private var pageSettings: AppSectionData? = BaseApplication.productPage?.data
    private var mIntegration: AppIntegration? = BaseApplication.integration

    private var appSizeLink: AppSizeLink? = BaseApplication.sizeLink

    private val wishListLanguage: AdvancedWishListStoreLanguageSettings? =
        BaseApplication.advancedWishListStoreSettings?.language
    private var wishlistSetting: AdvancedWishListStoreSettings? =
        BaseApplication.advancedWishListStoreSettings

    private val hulkReviewSetting: HulkReviewSettings? = BaseApplication.hulkReviewDisplaySettings

    private var yotPoReviews: ArrayList<YotPoReview> = arrayListOf()
    private var judgeMeReviews: ArrayList<JudgeMeReview> = arrayListOf()
    private var stampedIoReviews: ArrayList<SIOResult> = arrayListOf()
    private var hulkReviews: ArrayList<HulkReviews> = arrayListOf()
    private var hulkQuestions: ArrayList<HulkAppsQuestions> = arrayListOf()

    private var collectionSetting = BaseApplication.collectionPage

    private var poSections: ArrayList<ProductOptionSection> = ArrayList()
    var variantOptionsList: ArrayList<ShopifyOptions> = ArrayList()
    private val arrIntervalFrequencyUnit = arrayListOf<String>()
    private var limeSpotDataList: ArrayList<LimeSpotData> = ArrayList()
    private var propertiesMap: HashMap<String, Any> = HashMap()
    private var poErrors: ArrayList<String> = ArrayList()
    private var hulkReviewCustomFields: ArrayList<HulkAppsReviewsCustomFields> = ArrayList()
    private var customFieldViews: ArrayList<HulkAppCustomFields> = ArrayList()

    private var wishListIds = arrayListOf<String>()
    private var wishLists = arrayListOf<AdvancedWishListModel>()

    var productOptionList = ArrayList<ProductOption>()

    val display = ArrayList<ProductOption>()

    private var discountRateField: ArrayList<MetaField> = arrayListOf()
    private var discountPriceField: ArrayList<MetaField> = arrayListOf()

    private val mediaType = a0_2.b("application/graphql")

    private var sizeLink = ""
    private var notifyMeDialogDesign: NotifyMeDialogDesign? = BaseApplication.notifyMeDialogDesign

    private var displayAmountNote = true
    private var preSelectionText = "Selection will add"
    private var postSelectionText = "to the price"
    private var myCustomStyleString = ""


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_product_details, menu)
        cartMenu = menu.findItem(R.id.cart)
        bookmarkMenu = menu.findItem(R.id.menuBookmark)
        // The bookmark stays in the menu but is shown only when the wishlist feature is enabled.
        bookmarkMenu?.isVisible = AppFeatures.isWishListEnabled
        // The cast throws if the cart item's action view is missing or is not a CoordinatorLayout,
        // so the menu layout must provide one.
        val actionView = cartMenu?.actionView as CoordinatorLayout
        val layout = actionView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val textView = actionView.findViewById<View>(R.id.menu_badge) as TextView
        val cartIconView = actionView.findViewById<ImageView>(R.id.menu_cart_icon)
        // The header icon is loaded only when a source is configured; otherwise the icon from the
        // layout stays.
        mHeader?.cartIcon?.src?.let { bannerImage ->
            b_2.f(this).b().I(bannerImage)
                .l(R.drawable.ic_cart_new).H(cartIconView)
        }
        // Color.parseColor throws on a malformed colour string, so the configured button colours
        // must be valid colour strings.
        mAppButton?.textColor?.let { textColor -> textView.setTextColor(Color.parseColor(textColor)) }
        textView.background?.let {
            mAppButton?.bgColor?.let { bgColor ->
                it.mutate()
                // The drawable was mutated just above, so the tint stays on this badge and does
                // not spread to other drawables loaded from the same resource.
                // BlendModeColorFilter needs API 29; older devices use the PorterDuff overload.
                if (Build.VERSION.SDK_INT >= 29) {
                    it.colorFilter = BlendModeColorFilter(Color.parseColor(bgColor), BlendMode.SRC_ATOP)
                } else {
                    it.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        layout.setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
        }
        // The observer is tied to this activity's lifecycle. A null count is treated as 0, and the
        // badge is hidden at 0 and shown with the number otherwise.
        database.getQuantityCount().observe(
            this
        ) { integer: Int? ->
            val count = integer ?: 0
            if (count > 0) {
                textView.text = count.toString()
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun callNoInternetView() {
        binding.layoutNoInternet.tvMessage.text =
            mLanguage?.noInternetConnection
                ?: "Slow or no Internet connection.\\nPlease check your internet settings."
        // The progress bar and placeholder are hidden first, so that only the no-internet layout
        // is visible.
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    private fun checkForPOCheckout() {
        // Because of short-circuiting, getProductOptionsData() runs only when product options are
        // enabled. When they are disabled, or the data check returns false, the item goes straight
        // to the simple add-to-cart path.
        if (AppFeatures.isProductOptionsEnabled && getProductOptionsData()) {
            // When getProductOptionsData() returns true, poErrors is expected to hold at least one
            // message. Only the first one is shown, and an empty or null message shows nothing.
            val message = poErrors[0]
            if (!message.isNullOrEmpty())
                Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
        } else
            doSimpleAddToCart()
    }

    private fun checkForUpSellCrossSell() {
        // The sheet is offered only for the main product, and only when the feature is on.
        if (AppFeatures.isUpSellCrossSellEnabled && isUpSellCrossSellFromMainProduct) {
            BaseApplication.upSellCrossSell?.let { upSellCrossSell ->
                val relationProducts = upSellCrossSell.filter {
                    // If decodedProductId is null, only entries whose productId is also null can
                    // match.
                    it.productId == decodedProductId
                }

                // When several entries match the product, only the first one is used.
                if (relationProducts.isNotEmpty())
                    relationProducts[0].relationProducts?.let {
                        // An empty string is skipped, so the parser is never handed empty input.
                        if (it != "") {
                            val pList: ArrayList<UpSellCrossSellProducts> = i_2().d(
                                it,
                                object : TypeToken<ArrayList<UpSellCrossSellProducts>>() {}.type
                            ) as ArrayList<UpSellCrossSellProducts>
                            // The launch is posted to the UI thread. If this already runs on it,
                            // the sheet opens immediately.
                            runOnUiThread { launchUpSellCrossSellBottomSheet(pList) }
                        }
                    }
            }
        }
    }
}
