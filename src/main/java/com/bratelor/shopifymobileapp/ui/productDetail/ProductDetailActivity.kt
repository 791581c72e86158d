/*
 * Shows one product and everything built around it: a media slider, variant pickers, prices, stock
 * and the notify button, add-to-cart, wishlists, subscriptions, product options, volume discounts,
 * reviews and questions, and recommendations. onCreate binds the layout, creates the REST
 * services, wires the views, reads the intent and then registers every LiveData observer in
 * listenToViewModel, so the binding and the lateinit services exist before any request starts. A
 * "Product" extra is shown at once, while a "ProductKey" waits for connectivity, fetches the
 * product, and handleProductDetailsResponse then starts the seen, wishlist, subscription,
 * discount, option and review requests. Results come back through the observers, which fill the
 * activity's lists and flags that later taps read. Every variant lookup joins the selected option
 * values with " / " and matches that text against variant titles, falling back to the first
 * variant.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import app.cart.ui.SnackbarHelper
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.getLastComponent
import com.bratelor.shopifymobileapp.commons.extensions.getTags
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.getUserFirstName
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getUserLastName
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.isVisible
import com.bratelor.shopifymobileapp.commons.extensions.setIcons
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSize
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.setWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.extensions.userId
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.ButtonsView
import com.bratelor.shopifymobileapp.commons.views.EndlessPagerAdapter
import com.bratelor.shopifymobileapp.commons.views.dpToPx
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.StfalconImageViewer
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.loader.ImageLoader
import com.bratelor.shopifymobileapp.commons.views.tooltip.TooltipTextView
import com.bratelor.shopifymobileapp.commons.views.tooltip.popOut
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.HulkAppCustomFields
import com.bratelor.shopifymobileapp.repository.models.local.BrandReviewData
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.local.ProductOptionSection
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishListGuest
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateAWishList
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenData
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.YotPoCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppProductCustomBlock
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSizeLink
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsMedia
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeCustomFormQuestionResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaField
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaFieldsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeDialogDesign
import com.bratelor.shopifymobileapp.repository.models.responseModel.PremiumOptionSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionConditionAction
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionConditions
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyImageEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyImageNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaSource
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyVariantNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOAuthResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts
import com.bratelor.shopifymobileapp.repository.models.responseModel.VDOfferLevel
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthRequest
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import com.bratelor.shopifymobileapp.ui.commons.setTextFontColor
import com.bratelor.shopifymobileapp.ui.commons.setTextFontSizeColor
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.AdapterReviewMediaView
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.CustomBlocksAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.LimeSpotMoreProductAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.MoreProductAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailQuestionsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailReviewsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageSliderAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductSubscriptionAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ReviewImagesPagerAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.SliderImages
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.VDInformationAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.hulkReviewViewAll.ViewAllReviewActivity
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.AdapterMain
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.example.ratingbar.ScaleRatingBar
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import retrofit2.Response
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Product detail screen. It wires view-model results to the layout and holds the reviews,
 * questions and wishlist state that later callbacks update.
 *
 * It extends BaseActivity and implements CrossSellPopup.
 *
 * Activity responsible for displaying details of a selected product, including its variants, images, pricing, and availability.
 */
@Suppress("DEPRECATION")
class ProductDetailActivity : BaseActivity(), CrossSellPopup {
    /**
     * Inflated and set as content view first thing in onCreate; every other method reaches the
     * layout through it, so none of them may run before onCreate has assigned it.
     */
    lateinit var binding: ActivityProductDetailBinding
    /**
     * Stays null until the "Product" intent extra is read or a details response arrives. Many
     * methods dereference it with !!, and the connectivity callback in launchProductDetailsAPI
     * treats null as "not loaded yet" when it decides whether to fetch.
     */
    var productData: ShopifyProductNode? = null

    //Services
    private lateinit var adminService: RestInterface
    /**
     * Like the other lateinit services, it is created in initComponents, which onCreate calls
     * before anything that sends a request.
     */
    private lateinit var judgeMeService: RestInterface
    /**
     * The average and total pairs for each review source are filled by the matching load callback,
     * and showRateDialog forwards all of them to the all-reviews screen.
     */
    private var judgeMeAverage: Float = 0F
    private var judgeMeTotalReview: Long = 0
    private var hulkAverage: Float = 0F
    private var hulkTotalReview: Long = 0
    /**
     * Created as the last step of onCreate; until then checkProductAvailableOrNot only calls
     * through a null reference and adds nothing to the cart.
     */
    private var addToCartController: AddToCartController? = null
    /**
     * Cleared and refilled in place by onJudgeMeReviewsLoaded, so the reviews adapter built in
     * setUpReviewsData, which receives this same list object, sees the new content.
     */
    private var judgeMeReviews: ArrayList<JudgeMeReview> = arrayListOf()

    ///For Hulk reviews
    private var isYotPoEnabled = AppFeatures.isYotPoEnabled
    /**
     * Read once from AppFeatures when the activity is constructed; flag changes made later in the
     * session are not seen by this screen.
     */
    private var isJudgeMeEnable = AppFeatures.isJudgeMeEnable
    /**
     * Extra price from the selected product options. getProductOptionsData resets it to 0.0 before
     * options are evaluated again, getPoData shows the note only when it is above zero, and
     * doSimpleAddToCart stores it on the cart entry.
     */
    internal var propertiesPrice: Double = 0.0
    /**
     * Quantity shown in tvQuantity. The minus button never takes it below 1, the plus button has
     * no upper bound, and doSimpleAddToCart reads the quantity back by parsing that text view.
     */
    private var qty = 1
    /**
     * Options adapter, null until initProductOptions runs. While it is null, getProductOptionsData
     * returns false, so checkout goes straight to doSimpleAddToCart.
     */
    internal var adapters: AdapterMain? = null
    private lateinit var advancedWishListService: RestInterface
    /**
     * Found in onCreateOptionsMenu. Before the menu exists every bookmarkMenu?. call is a no-op,
     * so a wishlist status that arrives early changes the flag but not the icon.
     */
    private var bookmarkMenu: MenuItem? = null
    private var btnSubmitReview: MaterialButton? = null
    private var cartMenu: MenuItem? = null
    private var customBlocksAdapter: CustomBlocksAdapter? = null
    /**
     * Rebuilt from the page settings on every setupCustomBlocks call; listenToViewModelMetaFields
     * later sorts it by position and refreshes the adapter.
     */
    private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
    /**
     * Numeric product id, the last "/" segment of the decoded global id, assigned first in
     * setUpProductData. Review creation, the wishlist requests, the upsell lookup and the
     * size-guide URL all use it, so those need setUpProductData to have run.
     */
    private var decodedProductId: String? = null
    /**
     * Recreated on every notify-button tap, so each tap opens a dialog built from the current
     * variant selection and quantity.
     */
    private var emailNotifyDialog: DialogEmailNotify? = null
    private var etEmail: EditText? = null
    /**
     * The three question fields are assigned by showCreateHulkQuestionDialog;
     * validateAskQuestionForm dereferences them with !!, so it only runs from that dialog's submit
     * button.
     */
    private var etHulkQAEmail: AppCompatEditText? = null
    private var etHulkQAName: AppCompatEditText? = null
    private var etHulkQAQuestion: AppCompatEditText? = null
    /**
     * etMessage, etName and etTitle, with etEmail above, are assigned by showWriteRatingDialog and
     * read with !! by the validators and create methods, so those run only after the review dialog
     * was shown.
     */
    private var etMessage: EditText? = null
    private var etName: EditText? = null
    private var etTitle: EditText? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * True when any configured custom block names a meta field key. It is computed only on the
     * "ProductKey" path, and when true checkIfProductIsSubscribed fetches the subscription product
     * even if the recharge feature is off.
     */
    private var hasMetaFields = false
    /**
     * Copied from the store wishlist settings in getWishListProducts. When true, a logged-in
     * bookmark tap opens the list picker instead of toggling a single list.
     */
    private var hasMultipleWishList = false
    private lateinit var hulkReviewService: RestInterface
    private lateinit var inflater: LayoutInflater
    /**
     * Copied from the page settings in initComponents. When true, choosing a variant moves the
     * slider to the page whose image file name matches the variant image.
     */
    private var isChangeImageOnVariantChange = false
    private var isCustomFieldFileEnable = false
    /**
     * Copied from the store wishlist settings; lets users who are not logged in keep a wishlist
     * under a stored guest UUID.
     */
    private var isGuestEnabled = false
    /**
     * Set to true in callReviewsApi only when the feature flag is on and the review settings
     * report status true; nothing in this class sets it back to false.
     */
    private var isHulkReviewEnable = false
    /**
     * Set from the product status response. It picks the filled or outline bookmark icon and
     * decides whether a bookmark tap adds the product or removes it.
     */
    private var isProductWishListed = false
    /**
     * Set in listenToViewModelMetaFields when a subscription_id meta field exists and recharge is
     * enabled; together with a non-empty interval list it makes add-to-cart open the interval
     * sheet.
     */
    private var isSubscription = false
    /**
     * Set by doSimpleAddToCart just before the cart hand-off; checkForUpSellCrossSell requires it,
     * so the crossSell callback shows upsells only after an add from this screen.
     */
    var isUpSellCrossSellFromMainProduct = false
    private var judgeMeProductId: Long? = null
    private var limeSpotAdapter: LimeSpotMoreProductAdapter? = null
    /**
     * Thumbnail strip adapter. Its positions are slider indexes, which sit one below the pager
     * positions when the endless adapter is in use.
     */
    private var mAdapter: ProductImageAdapter? = null
    private var mAddReviewDialog: Dialog? = null
    private var mCreateHulkQuestionDialog: AlertDialog? = null
    /**
     * Created anew each time launchRechargeDialog runs and dismissed after an interval is picked.
     */
    lateinit var mRechargeDialog: BottomSheetDialog
    var metaFieldsList: ArrayList<MetaField>? = arrayListOf()

    /**
     * Multipart media parts for one review submission, reset to null at the start of
     * createHulkMeRating.
     */
    private var multipartFiles: ArrayList<MultipartBody.Part>? = null
    /**
     * Ticker that drives slider auto-play. onDestroy cancels it, which ends the for loop in the
     * auto-play coroutine.
     */
    private var sliderTicker: ReceiveChannel<Unit>? = null
    /**
     * Price used for a subscribed cart line. It is filled from the first discount_variant_price
     * meta field and replaced by the price of the interval picked in the recharge sheet.
     */
    private var productDiscountPrice: String? = null
    private var productImageSliderAdapter: ProductImageSliderAdapter? = null
    /**
     * Product key from the intent extra; launchProductDetailsAPI passes it to the details query
     * once a connection is reported.
     */
    private var productKey: String? = null
    /**
     * Price string of the currently shown variant. Every price update sets it, and
     * launchRechargeDialog passes it to the interval adapter with !!.
     */
    private var productPriceForSubscriptionDD: String? = null
    /**
     * Read by doSimpleAddToCart whenever a subscription is selected; as a lateinit it has to be
     * assigned before that read.
     */
    lateinit var productSubscribeIntervalUnit: String
    private var productVariantAdapter: ProductSubscriptionAdapter? = null
    private var ratingDialogQuestionsAdapter: ProductDetailQuestionsAdapter? = null
    private var ratingDialogReviewsAdapter: ProductDetailReviewsAdapter? = null
    private var reviewProgressBar: ProgressBar? = null
    private var reviewRatingBar: ScaleRatingBar? = null
    /**
     * The sIO fields hold the last submitted review form values so createStampedIOReview can pass
     * them to the view model.
     */
    private var sIOAuthor: String? = null
    private var sIOEmail: String? = null
    private var sIORate: Float? = null
    private var sIORateMessage: String? = null
    private var sIORateTitle: String? = null
    private var selectWishListDialog: BottomSheetDialog? = null
    /**
     * Active and inactive dot drawables, coloured in initComponents and swapped onto the dot views
     * by the page listener.
     */
    private lateinit var sliderActiveDot: GradientDrawable
    /**
     * Product media edges. Index i in this list is shown at pager position i + 1 when the endless
     * adapter wraps the slider.
     */
    private var sliderImageList: ArrayList<ShopifyMediaEdge>? = null
    /**
     * One dot view per slider image, created only when dot pagination is used and there are at
     * least two images.
     */
    private var sliderImages: Array<ImageView?>? = null
    private lateinit var sliderNonActiveDot: GradientDrawable
    private var stampedIOAverage: Float = 0F
    private lateinit var stampedIOService: RestInterface
    /**
     * Store id taken from the first store in the auth response.
     */
    private var stampedIoId: String? = null
    private var stampedIoTotalReview: Long = 0
    /**
     * Value of the subscription_id meta field, when the product has one.
     */
    private var subscriptionId: String? = null
    /**
     * Checked together with isSubscription in doSimpleAddToCart to mark the cart line as
     * subscribed.
     */
    var subscriptionSelected = false
    private lateinit var tabs: TabLayout
    private var tvLabelReview: TextView? = null
    private var tvWriteReview: TextView? = null
    /**
     * "radio" or "dropdown", set by the matching getSelectedVariant method. While it is null every
     * variant lookup uses the first variant.
     */
    private var variantType: String? = null
    /**
     * Holds the dropdown style picker; note that the radio style lives in variantsDDAdapter, so
     * the two names are the reverse of the style they serve.
     */
    var variantsAdapter: ProductVariantsAdapter? = null
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null
    /**
     * Full-screen media viewer built in onSliderImageClick; its image change listener updates the
     * transition view through this field.
     */
    private lateinit var viewer: StfalconImageViewer<*>
    private var yotPoAverage: Float = 0F
    private lateinit var yotPoService: RestInterface
    private var yotPoTotalReview: Long = 0
    private var isStampedIOEnable = AppFeatures.isStampedIOEnable
    /**
     * "fromList" when the product came as an object, "fromData" when only a key was passed.
     */
    private var from: String = ""
    /**
     * Media picked for a review. It is sent by createHulkMeRating and cleared in
     * onHulkReviewCreated whatever the result.
     */
    var hulkAppFiles = ArrayList<GalleryData>()

    /**
     * These settings are read from BaseApplication once, when the activity is created, so later
     * changes there do not reach this screen.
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
    /**
     * These review and question lists are handed to the adapters by reference and are always
     * cleared or appended in place, never replaced, so the adapters keep seeing current data.
     */
    private var yotPoReviews: ArrayList<YotPoReview> = arrayListOf()
    private var stampedIoReviews: ArrayList<SIOResult> = arrayListOf()
    private var hulkReviews: ArrayList<HulkReviews> = arrayListOf()
    private var hulkQuestions: ArrayList<HulkAppsQuestions> = arrayListOf()
    private var collectionSetting = BaseApplication.collectionPage
    /**
     * Appended for every non-null poSectionData value; nothing here clears it.
     */
    private var poSections: ArrayList<ProductOptionSection> = ArrayList()
    /**
     * Filled from productData.options by the variants methods; index 0 is checked for the "Default
     * Title" marker that means the product has no real options.
     */
    var variantOptionsList: ArrayList<ShopifyOptions> = ArrayList()
    /**
     * Delivery choices, one per frequency: frequencies "15,30" with unit "day" give "15 day" and
     * "30 day". launchRechargeDialog inserts "One-Time Purchase" at index 0 of this same list.
     */
    private val arrIntervalFrequencyUnit = arrayListOf<String>()
    /**
     * Recommendation sections in arrival order; each handler appends one section and refreshes the
     * adapter built on this list.
     */
    private var limeSpotDataList: ArrayList<LimeSpotData> = ArrayList()
    /**
     * Option values for the cart. doSimpleAddToCart copies it into a TreeMap, so the stored JSON
     * lists keys in sorted order whatever order the options filled them.
     */
    internal var propertiesMap: HashMap<String, Any> = HashMap()
    /**
     * Option validation messages; checkForPOCheckout shows only the first one.
     */
    internal var poErrors: ArrayList<String> = ArrayList()
    private var hulkReviewCustomFields: ArrayList<HulkAppsReviewsCustomFields> = ArrayList()
    /**
     * Edit texts built for the review custom fields. They are rebuilt on every dialog opening and
     * read by createHulkMeRating and onSubmitReviewClick.
     */
    private var customFieldViews: ArrayList<HulkAppCustomFields> = ArrayList()
    /**
     * Ids of the wish lists holding this product. They are replaced on each logged-in status
     * response and grown when a new list is created.
     */
    private var wishListIds = arrayListOf<String>()
    private var wishLists = arrayListOf<AdvancedWishListModel>()

    //Options
    var productOptionList = ArrayList<ProductOption>()

    /**
     * Options that are visible, filled by initProductOptions and handed to the options adapter.
     */
    val display = ArrayList<ProductOption>()
    /**
     * Meta fields with key discount_percentage; fillDiscountDetails only proceeds when this and
     * discountPriceField are both non-empty.
     */
    private var discountRateField: ArrayList<MetaField> = arrayListOf()
    private var discountPriceField: ArrayList<MetaField> = arrayListOf()

    // Content type of the GraphQL request body
    private val mediaType = "application/graphql".toMediaType()
    /**
     * Empty means no 3D size link for the current variant; onSizeLinkClick does nothing while it
     * is empty.
     */
    private var sizeLink = ""
    private var notifyMeDialogDesign: NotifyMeDialogDesign? = BaseApplication.notifyMeDialogDesign
    /**
     * Price note parts; initProductOptions overwrites all four from the premium option settings.
     */
    private var displayAmountNote = true
    private var preSelectionText = "Selection will add"
    private var postSelectionText = "to the price"
    private var myCustomStyleString = ""
    private val utilLiveData: UtilLiveData by inject()

    // The loader is created with this activity as its parameter
    private val mLoader: ProgressUtil by inject { parametersOf(this) }
    val recentProductsDatabase: RecentlyViewedProductsContract by inject()
    /**
     * Koin supplies the activity-scoped view models; every request in this class goes through one
     * of them.
     */
    private val mViewModel: ProductDetailsViewModel by viewModel()
    private val wViewModel: WishListViewModel by viewModel()
    private val preference: SharedPreferences by inject()

    /**
     * Cart store whose quantity count drives the badge on the cart menu icon.
     */
    private val database: CartContract by inject()

    /**
     * api to call product details
     */
    private fun callProductDetailAPI(productKey: String) {
        // Declared var because it first holds the GraphQL text and is then reused for the base
        // URL.
        var query: String
        val context = this
        // Offline, only a snackbar is shown, and only when a translated message exists; the
        // progress bar is left as it is.
        if (Utils.checkConnection(this)) {
            binding.progressBar.beVisible()
            // productKey is passed as-is to the query builder, and the query's string form becomes
            // the request body sent with the mediaType declared above.
            query = GraphQLQuery.productDetailsQuery2(productKey).toString()
            val uploadImage: RequestBody = query.toRequestBody(mediaType)
            // The base URL and the storefront token are read with !!, so both have to be
            // configured before a product can be fetched.
            query = BaseApplication.GRAPH_QL_BASE_URL!!
            val apiService = RestClient(context, query).apiService
            // Nothing comes back here; the product details observer in listenToViewModel passes
            // the answer to handleProductDetailsResponse.
            mViewModel.getProductDetails(
                apiService,
                BaseApplication.credential?.storefrontAccessToken!!,
                uploadImage
            )
        } else {
            val message = mLanguage?.noInternetConnection
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Reports to the server that this product was seen and sends error data when the call fails
     */
    private fun callProductSeenApi() {
        CoroutineScope(Dispatchers.IO).launch {
            // The body is built on the IO thread from productData and decodes the product id
            // itself, so it does not depend on decodedProductId.
            val productSeenApiBody = getProductSeenApiBody()
            // runCatching turns any thrown exception into a failure result instead of ending the
            // coroutine.
            val result: Result<Response<Void?>> = runCatching {
                RestClient(
                    this@ProductDetailActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService.callProductSeenApi(productSeenApiBody)
            }

            result.onSuccess {
                // A response that is not 2xx is reported with its status code and serialized body.
                if (!it.isSuccessful) {
                    BaseApplication.sendErrorData(
                        "callProductSeenApi",
                        Gson().toJson(productSeenApiBody),
                        it.code().toString(),
                        Gson().toJson(it.body()) ?: "",
                        preference
                    )
                }
            }

            // A thrown exception, for example from a network error, is reported with an empty code
            // and the exception's message.
            result.onFailure {
                BaseApplication.sendErrorData(
                    "callProductSeenApi",
                    Gson().toJson(productSeenApiBody),
                    "",
                    it.message ?: it.toString(),
                    preference
                )
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun callReviewsApi() {
        // Hulk reviews count as enabled only when the feature flag and the settings status are
        // both on.
        if (AppFeatures.isHulkReviewEnable && hulkReviewSetting?.status == true) {
            isHulkReviewEnable = true
        }
        // The summary stars are resized only when Hulk reviews are the sole source in use.
        if (!isYotPoEnabled && !isJudgeMeEnable && !isStampedIOEnable && isHulkReviewEnable) {
            binding.ratingBar.setIcons(
                resources.getDimension(R.dimen._14sdp).toInt(),
                resources.getDimension(R.dimen._12sdp).toInt()
            )
            binding.rbNoReview.setIcons(
                resources.getDimension(R.dimen._14sdp).toInt(),
                resources.getDimension(R.dimen._12sdp).toInt()
            )
        }
        if (Utils.checkConnection(this)) {
            // Only one source is queried, in the order YotPo, JudgeMe, Stamped, Hulk; the first
            // enabled flag wins and the rest are skipped.
            if (isYotPoEnabled) {
                mViewModel.getYotPoReviewsOfAProduct(
                    yotPoService,
                    mIntegration?.productReview?.yotPo?.apiKey!!,
                    decodedProductId!!
                )
            } else if (isJudgeMeEnable) {
                // JudgeMe takes two steps: this call looks up its product id by handle, and
                // onJudgeMeProductLoaded then requests the reviews with that id.
                mViewModel.getJudgeMeProductId(
                    judgeMeService,
                    AppFeatures.judgeMeDomain!!,
                    productData?.handle!!,
                    AppFeatures.judgeMeToken!!
                )
            } else if (isStampedIOEnable) {
                // Builds an HTTP Basic header value from the public and private keys, encoded as
                // ISO-8859-1.
                val apiKey = Credentials.basic(
                    mIntegration?.productReview?.stampedIo?.apiKeyPublic!!,
                    mIntegration?.productReview?.stampedIo?.apiKeyPrivate!!,
                    StandardCharsets.ISO_8859_1
                )
                mViewModel.getStampedIoReviews(
                    stampedIOService,
                    apiKey,
                    mIntegration?.productReview?.stampedIo?.storeHash!!,
                    decodedProductId!!
                )
            } else if (isHulkReviewEnable) {
                // Media upload in the review form follows the image display setting, with false
                // when the setting is missing.
                isCustomFieldFileEnable =
                    hulkReviewSetting?.displaySettings?.image ?: false
                // The customer id is sent only for a logged-in user, whose stored id is not empty;
                // guests send null. Page 1 of the reviews is requested.
                mViewModel.getHulkAppsReviews(
                    hulkReviewService,
                    AppFeatures.hulkReviewAPIKey,
                    if (getUserId(preference) == "") null else Utils.convertBase64toID(
                        getUserId(preference)
                    ),
                    productData?.id?.run {
                        // The decoded product id is split on "/" and its last segment is taken. A
                        // null id or a failed decode throws at the !!.
                        decode(this)?.let { it.split("/").last() }
                    }!!, 1
                )
                // Questions are fetched with the same user id and product id rules, also from page
                // 1.
                mViewModel.getHulkAppsQuestions(
                    hulkReviewService,
                    AppFeatures.hulkReviewAPIKey,
                    if (getUserId(preference) == "") null else Utils.convertBase64toID(
                        getUserId(preference)
                    ),
                    productData?.id?.run {
                        decode(this)?.let { it.split("/").last() }
                    }!!, 1
                )
                // Loads the review form's custom field definitions, which showWriteRatingDialog
                // turns into extra inputs.
                mViewModel.getHulkAppsReviewCustomFields(
                    hulkReviewService,
                    AppFeatures.hulkReviewAPIKey
                )
            } else {
                // With no review source enabled, the skeleton placeholder is removed.
                binding.skeletonLayout.beGone()
            }
        }
    }

    private fun createHulkMeRating() {
        // Shows the dialog's progress bar while the custom field bodies and media parts are built
        // and the review is sent.
        reviewProgressBar?.beVisible()
        // Each custom field is sent as its own JSON body
        val list = ArrayList<RequestBody>()
        // A field with id "3" and text "Blue" becomes the body {"id":3,"value":"Blue"}, since the
        // id is converted to Long before serializing.
        customFieldViews.forEach {
            val field = HashMap<String, Any>()
            field["id"] = it.id.toLong()
            field["value"] = it.editText.text.toString()
            list.add(Gson().toJson(field).toRequestBody())
        }
        // Reset first so files from an earlier submission are never sent again.
        multipartFiles = null
        if (hulkAppFiles.isNotEmpty()) {
            multipartFiles = ArrayList()
            for (item in hulkAppFiles) {
                val file = File(item.photoUri)
                val requestFile =
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // Every file is sent as its own part, all under the same form name "media[]" with
                // the file's own name.
                val filePart =
                    MultipartBody.Part.createFormData("media[]", File(item.photoUri).name, requestFile)
                // Add the part to the multipartFiles list
                multipartFiles?.let { it.add(filePart) }
            }
        }
        // Name, email, rating, title and message are each wrapped as a plain request body, and the
        // rating goes as the rating bar's float text.
        mViewModel.createHulkAppsReview(
            hulkReviewService,
            AppFeatures.hulkReviewAPIKey,
            if (getUserId(preference) == "") null else Utils.convertBase64toID(
                getUserId(preference)
            ),
            decodedProductId?.toRequestBody(),
            etName?.text.toString().toRequestBody(),
            etEmail?.text.toString().toRequestBody(),
            reviewRatingBar?.rating.toString()
                .toRequestBody(),
            etTitle?.text.toString().toRequestBody(),
            etMessage?.text.toString().toRequestBody(),
            list,
            multipartFiles
        )
    }

    private fun doLimeSpotUserAuthentication(){
        // Runs on an IO coroutine; an auth failure is printed and leaves the recommendations
        // empty.
        CoroutineScope(Dispatchers.IO).launch {
            val response = runCatching {
                RestClient(this@ProductDetailActivity, "https://personalizer.io/v1/").apiService.doLimeSpotUserAuthentication(getLimeSpotUserRequest())
            }
            response.exceptionOrNull()?.message?.let { print(it) }
            val authResponse: LimeSpotUserAuthResponse? = response.getOrNull()?.body()
            val contextId = authResponse?.contextID
            // Only a returned context id leads on to the product request; a null body or missing
            // id stops here.
            if (contextId != null) {
                val selectors = arrayListOf<String>()
                // Each configured type adds its translated section label; types other than the
                // four checked add nothing, and a missing label throws at its !!.
                mIntegration?.productRecommendations?.limeSpot?.limeSpotProduct?.forEach {
                    if (it.type == "bought_together") {
                        selectors.add(mLanguage?.boughtTogetherProduct!!)
                    }
                    if (it.type == "related_items") {
                        selectors.add(mLanguage?.relatedProduct!!)
                    }
                    if (it.type == "cross_sell") {
                        selectors.add(mLanguage?.crossSellProduct!!)
                    }
                    if(it.type == "new_arrivals"){
                        selectors.add(mLanguage?.newArrivalsProduct!!)
                    }
                }
                // The context id and labels go to the view model; the four recommendation
                // observers handle its answers.
                getLimeSpotProducts(contextId, selectors)
            }
        }
    }

    fun doSimpleAddToCart() {
        var searchVariant: String? = null
        // Builds a title such as "Red / M" from the selected option values; the radio style reads
        // variantsDDAdapter and the dropdown style reads variantsAdapter.
        when (variantType) {
            "radio" -> {
                searchVariant = variantsDDAdapter?.list?.joinToString(" / ", transform = DoSimpleAddToCartSelectedVariant1)
            }
            "dropdown" -> {
                searchVariant = variantsAdapter?.list?.joinToString(" / ", transform = DoSimpleAddToCartSelectedVariant2)
            }
        }
        val cartData = CartModel()
        // The option properties and their extra price are stored only when product options are
        // enabled.
        if(AppFeatures.isProductOptionsEnabled()){
            cartData.properties = Gson().toJson(TreeMap(propertiesMap))
            cartData.propertiesPrice = "$propertiesPrice"
        }
        val product: ShopifyProductNode = productData!!
        cartData.productTitle = product.title
        val productImage = product.images?.edges
        // The first product image, when present, becomes the cart line image.
        if (!productImage.isNullOrEmpty()) {
            cartData.productImage = productImage[0].node?.originalSrc
        }
        var quickStock = false
        var quickProductId: String? = null
        // With no variant style chosen yet, the first variant supplies stock, price, title, weight
        // and id.
        when (searchVariant) {
            null -> {//no variants that time we used first value
                val firstVariant = product.variants?.edges?.get(0)?.node
                quickStock = firstVariant?.isAvailableForSale!!
                cartData.productPrice = firstVariant?.price
                cartData.proVariantTitle = firstVariant?.title
                cartData.productWeight = Utils.getProductWeight(firstVariant?.weightUnit, firstVariant?.weight)
                quickProductId = firstVariant?.id
            }
            else -> {
                // Variants are matched by exact title; when no title matches the selection, the
                // first variant is used instead.
                val listedVariants = product.variants?.edges?.filter { it.node?.title == searchVariant }
                if (!listedVariants.isNullOrEmpty()) {
                    val listedVariant = listedVariants[0].node
                    quickStock = listedVariant?.isAvailableForSale!!
                    cartData.productPrice = listedVariant?.price
                    cartData.proVariantTitle = listedVariant?.title!!
                    cartData.productWeight = Utils.getProductWeight(listedVariant?.weightUnit, listedVariant?.weight)
                    quickProductId = listedVariant?.id
                } else {
                    val firstVariant = product.variants?.edges?.get(0)?.node
                    quickStock = firstVariant?.isAvailableForSale!!
                    cartData.productPrice = firstVariant?.price
                    cartData.proVariantTitle = firstVariant?.title!!
                    cartData.productWeight = Utils.getProductWeight(firstVariant?.weightUnit, firstVariant?.weight)
                    quickProductId = firstVariant?.id
                }
            }
        }
        // The chosen variant needs an id here, or this line throws.
        cartData.proVariantId = quickProductId!!
        cartData.productId = product.id
        // Quantity is parsed back from the stepper's text, which only ever holds qty.
        cartData.productQuantity = binding.tvQuantity.text.toString().toInt()
        cartData.handle = product.handle
        cartData.vendor = product.vendor
        // A selected subscription swaps the price for productDiscountPrice and records the
        // interval unit.
        if (isSubscription && subscriptionSelected) {
            cartData.productIsSubscribed = true
            cartData.productSubscribeIntervalUnit = productSubscribeIntervalUnit!!
            cartData.productPrice = productDiscountPrice
        }
        // Each collection id is decoded and cut to its last "/" segment, so "x/y/123" gives "123";
        // an edge without an id adds null to the list.
        val collectionList = product.collections?.edges?.map {
            val id = it.node?.id
            val collectionId: String? = id?.decode()
            if (it.node != null && id != null && collectionId != null) collectionId.split("/").last() else null
        }
        // With no collections the field stays unset instead of holding an empty JSON array.
        if (!collectionList.isNullOrEmpty()) cartData.collections = Gson().toJson(collectionList)

        // Lets the crossSell callback show upsells once the controller has handled this add.
        isUpSellCrossSellFromMainProduct = true

        // The controller decides what happens to cartData from the stock flag.
        checkProductAvailableOrNot(quickStock, cartData)
    }

    // Run Time Screen UI

    private fun hideFun(model: ProductOptionResponseModel) {
        // For every condition, its JSON is parsed and each action sets every option whose id
        // matches action.option to isVisibleCondition 0 for actionType 1 and 1 otherwise, clearing
        // isVisibleDefault. initProductOptions keeps options where either flag is 1, so actionType
        // 1 hides an option and any other type shows it.
        val conditions = model.condition
        conditions?.forEachIndexed { _, conditions ->
            val conditionsData =
                Gson().fromJson(conditions.conditions!!, ProductOptionConditions::class.java)
            // The actions map must be present; its values are cast to ProductOptionConditionAction
            // one by one.
            val map = conditionsData.actions!!
            for ((_, value) in map) {
                val action = value as ProductOptionConditionAction
                val filteredOptions =
                    productOptionList.filter { productOption -> action.option == productOption.id }
                filteredOptions.forEach {
                    it.isVisibleCondition = if (action.actionType == 1) 0 else 1
                    it.isVisibleDefault = 0
                }
            }
        }

    }

    private fun handleProductDetailsResponse(
        activity: ProductDetailActivity,
        response: ShopifyProductDetailsResponse?
    ) {
        val data = response?.data
        // A response without data, or with data but no node, leads to the "not available" view.
        if (data != null) {
            data.node?.let {
                activity.productData = it
                // Recording the recently viewed product runs on an IO coroutine so the database
                // write stays off the main thread.
                GlobalScope.launch(Dispatchers.IO) {
                    activity.recordRecentlyViewed()
                }
                // Track Analytics Events
                GoogleAnalyticsManager.logGoogleAnalyticsEvent(
                    BaseApplication.mTracker,
                    activity.firebaseAnalytics,
                    "AnalyticsEventViewItem"
                )
                var productId: String? = null
                // Volume discounts are asked for the first variant's numeric id; product options
                // are requested separately when they are enabled.
                if (AppFeatures.isProductOptionsEnabled && AppFeatures.isVolumeDiscountEnabled) {
                    productId =
                        activity.productData?.variants?.edges?.get(0)?.node?.id?.decode()
                            ?.split("/")?.last()

                    activity.getVolumeDiscounts(productId)
                    activity.getProductOptions()
                } else if (AppFeatures.isVolumeDiscountEnabled) {
                    productId =
                        activity.productData?.variants?.edges?.get(0)?.node?.id?.decode()
                            ?.split("/")?.last()

                    activity.getVolumeDiscounts(productId)
                } else if (AppFeatures.isProductOptionsEnabled) {
                    activity.getProductOptions()
                }

                // setUpProductData has to come before the wishlist and review calls, because those
                // read decodedProductId, which it sets; the seen request decodes the id on its
                // own.
                activity.callProductSeenApi()
                activity.setUpProductData()
                activity.getWishListProducts()
                activity.checkIfProductIsSubscribed()
                activity.callReviewsApi()
            } ?: activity.setUpNoProductsView()
            // Related products are set up from the response even when its node is null.
            activity.setUpRelatedProducts(data)
        } else activity.setUpNoProductsView()
    }

    private fun handleBoughtTogetherRecommendations(
        activity: ProductDetailActivity,
        resource: Response<*>
    ) {
        // The body is cast without a check; a null or empty list adds no section.
        val response = resource.body() as List<LimeSpotRecommendationResponse>?
        if (!response.isNullOrEmpty()) {
            val boughtTogetherRecommendations: ArrayList<LimeSpotRecommendationResponse> =
                java.util.ArrayList<LimeSpotRecommendationResponse>()
            boughtTogetherRecommendations.addAll(response)
            // Appends a section every time a response arrives, so a repeated answer shows the
            // section twice.
            activity.limeSpotDataList.add(
                LimeSpotData(
                    activity.mLanguage?.boughtTogetherProduct!!,
                    boughtTogetherRecommendations
                )
            )
            // Passes the same list back, which reassigns the field and refreshes the adapter.
            activity.setUpLimeSpotProductRecommendations(activity.limeSpotDataList)
        }
    }

    private fun handleRelatedRecommendations(
        activity: ProductDetailActivity,
        resource: Response<*>
    ) {
        // Same handling as the bought-together case, with the related-products label.
        val response = resource.body() as List<LimeSpotRecommendationResponse>?
        if (!response.isNullOrEmpty()) {
            val relatedRecommendations: ArrayList<LimeSpotRecommendationResponse> =
                java.util.ArrayList<LimeSpotRecommendationResponse>()
            relatedRecommendations.addAll(response)
            activity.limeSpotDataList.add(
                LimeSpotData(
                    activity.mLanguage?.relatedProduct!!,
                    relatedRecommendations
                )
            )
            activity.setUpLimeSpotProductRecommendations(activity.limeSpotDataList)
        }
    }

    private fun handleCrossSellRecommendations(
        activity: ProductDetailActivity,
        resource: Response<*>
    ) {
        // Same handling as the bought-together case, with the cross-sell label.
        val response = resource.body() as List<LimeSpotRecommendationResponse>?
        if (!response.isNullOrEmpty()) {
            val crossSellRecommendations: ArrayList<LimeSpotRecommendationResponse> =
                java.util.ArrayList<LimeSpotRecommendationResponse>()
            crossSellRecommendations.addAll(response)
            activity.limeSpotDataList.add(
                LimeSpotData(
                    activity.mLanguage?.crossSellProduct!!,
                    crossSellRecommendations
                )
            )
            activity.setUpLimeSpotProductRecommendations(activity.limeSpotDataList)
        }
    }

    private fun handleNewArrivalRecommendations(
        activity: ProductDetailActivity,
        resource: Response<*>
    ) {
        // Same flow as the other recommendation handlers, with the current product removed from
        // the list.
        val response = resource.body() as List<LimeSpotRecommendationResponse>?
        if (!response.isNullOrEmpty()) {
            val newArrivalRecommendations: ArrayList<LimeSpotRecommendationResponse> =
                java.util.ArrayList<LimeSpotRecommendationResponse>()
            newArrivalRecommendations.addAll(response)
            val identifiers = newArrivalRecommendations.map { it.identifier }
            val currentProductIdentifier =
                activity.productData?.id?.decode()?.split("/")?.last()
            // Drops the current product by matching identifiers: identifiers [11, 42, 57] with
            // current product 42 remove index 1. Only the first match is removed.
            if (identifiers.contains(currentProductIdentifier)) {
                val currentProductIdentifier =
                    activity.productData?.id?.decode()?.split("/")?.last()
                newArrivalRecommendations.removeAt(identifiers.indexOf(currentProductIdentifier))
            }
            // This section's label is the fixed text below rather than a translated one.
            activity.limeSpotDataList.add(
                LimeSpotData(
                    "New arrival product",
                    newArrivalRecommendations
                )
            )
            activity.setUpLimeSpotProductRecommendations(activity.limeSpotDataList)
        }
    }

    // Builds the product image slider, its auto play and its pagination (dots or thumbnails)
    private fun setUpPagerData() {
        // The media list is read again on every call; the !! uses below need productData to have a
        // media list.
        sliderImageList = productData?.media?.edges
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.constraintLayout)
        // "square" gives a 1:1 pager, and any other value, including none, a taller 1:1.4 pager.
        when (pageSettings?.productImageType) {
            "square" -> constraintSet.setDimensionRatio(binding.productSliderPager.id, "1:1")
            else -> constraintSet.setDimensionRatio(binding.productSliderPager.id, "1:1.4")
        }
        constraintSet.connect(
            binding.productSliderPager.id,
            ConstraintSet.TOP,
            binding.constraintLayout.id,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            binding.productSliderPager.id,
            ConstraintSet.START,
            binding.constraintLayout.id,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            binding.productSliderPager.id,
            ConstraintSet.END,
            binding.constraintLayout.id,
            ConstraintSet.END,
            0
        )
        // The constraints are applied before the adapter is attached, so the pager is sized before
        // pages are built.
        constraintSet.applyTo(binding.constraintLayout)

        productImageSliderAdapter =
            ProductImageSliderAdapter(
                this@ProductDetailActivity,
                sliderImageList,
                pageSettings?.imageViewType,
                ::onSliderImageClick
            )
        val size = sliderImageList!!.size
        // With two or more items the endless adapter wraps the pager and item 1 is the first real
        // image, which is why the rest of the class adds or removes one when it converts between
        // pager positions and list indexes.
        if (size > 1) {
            binding.productSliderPager.adapter =
                EndlessPagerAdapter(
                    productImageSliderAdapter!!,
                    binding.productSliderPager
                )
            binding.productSliderPager.currentItem = 1
        } else {
            binding.productSliderPager.adapter = productImageSliderAdapter
        }
        binding.productSliderPager.offscreenPageLimit = 1
        // Auto play is on when the setting is missing.
        if (pageSettings?.isAutoPlay ?: true) {
            // A delay of 0 falls back to 4 seconds
            // and so does a missing delay.
            val delay = if (pageSettings?.delay == null || pageSettings?.delay?.toLong() == 0L) {
                4L
            } else {
                pageSettings?.delay!!.toLong()
            }
            // An initial delay of 0 makes the first tick arrive at once, so the slider advances
            // one page right after setup.
            val tickerChannel = ticker(delay * 1000, 0L)
            sliderTicker = tickerChannel
            // The loop lasts until onDestroy cancels the channel.
            CoroutineScope(Dispatchers.IO).launch {
                for (tick in tickerChannel) {
                    // The ticker loop runs on Dispatchers.IO, so the page change is posted to the UI
                    // thread.
                    runOnUiThread {
                        binding.productSliderPager.currentItem = binding.productSliderPager.currentItem + 1
                    }
                }
            }
        }

        // Thumbnail strip over the same media list, with 50sdp tall images and a black frame on
        // the selected one.
        mAdapter = ProductImageAdapter(
            this@ProductDetailActivity,
            0,
            items = sliderImageList!!,
            clickListener = ::onImageClick,
            imageHeight = resources.getDimension(R.dimen._50sdp).toInt(),
            selectedImageDrawable = R.drawable.bg_selected_image_black
        )

        val layoutManager = LinearLayoutManager(this@ProductDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvProductFilmImage.layoutManager = layoutManager
        binding.rvProductFilmImage.adapter = mAdapter

        // Pagination is on when the setting is missing; pageSettings itself must be non-null for
        // the paginationView checks.
        if (pageSettings?.pager ?: true) {
            if (pageSettings!!.paginationView == "dots") {
                val count = sliderImageList!!.size
                // Dots are built only for two or more images, one ImageView per image with 8 px
                // side margins.
                if (count > 1) {
                    sliderImages = arrayOfNulls(count)

                    for ((i, _) in sliderImages!!.withIndex()) {
                        sliderImages!![i] = ImageView(this@ProductDetailActivity)
                        sliderImages!![i]?.setImageDrawable(sliderNonActiveDot)

                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(8, 0, 8, 0)

                        binding.linearDot.addView(sliderImages!![i], params)
                    }
                    // The first dot starts active to match the first real image.
                    sliderImages!![0]?.setImageDrawable(sliderActiveDot)
                }
            }
        } else {
            // The thumbnail strip appears only when pagination is off and paginationView is
            // "thumbnails".
            if (pageSettings!!.paginationView == "thumbnails") {
                binding.rvProductFilmImage.beVisible()
                binding.linearDot.beGone()
            }
        }

        // The strip is hidden for zero or one image whatever the settings say.
        if (sliderImageList.isNullOrEmpty()) {
            binding.rvProductFilmImage.beGone()
        } else {
            if (sliderImageList!!.size < 2) {
                binding.rvProductFilmImage.beGone()
            }
        }

        binding.productSliderPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Maps a pager position to a list index. With 3 images, position 1 gives 0 and
                // position 3 gives 2; position 0 gives -1, which the dot code turns into the last
                // dot; position 4 exceeds the size and gives 0.
                var pos = if (sliderImageList?.size ?: 0 < position) {
                    0
                } else {
                    position - 1
                }

                if (sliderImages != null && sliderImages!!.size > 1) {
                    for ((i, _) in sliderImages!!.withIndex()) {
                        sliderImages!![i]?.setImageDrawable(sliderNonActiveDot)
                    }
                    // Index -1 comes from the wrap-around page before the first image, so the last
                    // dot is marked active.
                    if (pos != -1) {
                        sliderImages!![pos]?.setImageDrawable(sliderActiveDot)
                    } else {
                        pos = sliderImages!!.size - 1
                        sliderImages!![pos]?.setImageDrawable(sliderActiveDot)
                    }
                }

                // Managing Pager with their pages events
                val viewsList = productImageSliderAdapter!!.viewsList
                // viewsList is indexed like sliderImageList. Null entries are skipped. Only the
                // page at pos gets setPlayWhenReady(true). Other video pages get
                // setPlayWhenReady(false), and external video
                // WebViews are reloaded.
                sliderImageList?.forEachIndexed { count, edge ->
                    val pageView = viewsList[count]
                    val type: String? = edge.node?.mediaContentType
                    if (pos == count) {
                        if (pageView != null) {
                            if (type == "VIDEO") {
                                (viewsList[count] as SimpleExoPlayer).apply {
                                    setPlayWhenReady(true)
                                    getPlaybackState()
                                    setPlayWhenReady(true)
                                }
                            }
                        }
                    } else {
                        if (pageView != null) {
                            if (type == "VIDEO") {
                                (viewsList[count] as SimpleExoPlayer).apply {
                                    setPlayWhenReady(false)
                                    getPlaybackState()
                                    setPlayWhenReady(false)
                                }
                            } else if (type == "EXTERNAL_VIDEO") {
                                (viewsList[count] as WebView).reload()
                            }
                        }
                    }
                }

                // The strip selection and scroll use position - 1, the same offset that the dots
                // use.
                mAdapter?.setSelected(position - 1)
                layoutManager.scrollToPositionWithOffset(position - 1, 0)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    // Loads the wishlist icon into the bookmark menu item, falling back to the bundled drawables
    private fun setUpWishListIcon() {
        // The remote icon is chosen from the wishlisted flag and loaded as a 64x64 bitmap into the
        // menu item.
        Glide.with(this@ProductDetailActivity).asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(
                if (isProductWishListed) {
                    BaseApplication.filledWishListIcon
                } else {
                    BaseApplication.wishListIcon
                }
            )
            .into(object : CustomTarget<Bitmap>(64, 64) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bookmarkMenu?.icon = BitmapDrawable(resources, resource)
                }

                // When the remote icon fails to load, the bundled filled or outline bookmark is
                // used, following the same flag.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    bookmarkMenu?.setIcon(
                        if (isProductWishListed) {
                            R.drawable.ic_bookmark_filled
                        } else {
                            R.drawable.ic_bookmark_border
                        }
                    )
                }

                // Nothing is done on clear, so the last icon stays on the menu item.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Inflates the menu, keeps the cart and bookmark items, themes the cart badge and keeps the
     * badge count in sync with the cart store.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_product_details, menu)
        cartMenu = menu.findItem(R.id.cart)
        bookmarkMenu = menu.findItem(R.id.menuBookmark)
        // The bookmark appears only when the wishlist feature is enabled.
        bookmarkMenu?.isVisible = AppFeatures.isWishListEnabled
        // The cart item's action view has to be a CoordinatorLayout holding the badge, icon and
        // click area, or these casts fail.
        val actionView = cartMenu?.actionView as CoordinatorLayout
        val layout = actionView.findViewById<RelativeLayout>(R.id.relativeLayoutMenu)
        val textView = actionView.findViewById<View>(R.id.menu_badge) as TextView
        val cartIconView = actionView.findViewById<ImageView>(R.id.menu_cart_icon)
        mHeader?.cartIcon?.src?.let { bannerImage ->
            Glide.with(this).asDrawable().load(bannerImage)
                .placeholder(R.drawable.ic_cart_new).into(cartIconView)
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
        // configured colours must be valid colour strings.
        mAppButton?.textColor?.let { textColor -> textView.setTextColor(Color.parseColor(textColor)) }
        textView.background?.let {
            mAppButton?.bgColor?.let { bgColor ->
                it.mutate()
                // API 29 and up use BlendModeColorFilter; older versions use the PorterDuff
                // overload.
                if (Build.VERSION.SDK_INT >= 29) {
                    it.colorFilter = BlendModeColorFilter(Color.parseColor(bgColor), BlendMode.SRC_ATOP)
                } else {
                    it.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        layout.setOnClickListener {
            startActivity(Intent(this, ShoppingCartActivity::class.java))
        }
        // A null or zero count hides the badge; any positive count is shown as a number.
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
        // Shows the translated offline message, or the default text, and hides the loading and
        // placeholder views.
        binding.layoutNoInternet.tvMessage.text =
            mLanguage?.noInternetConnection
                ?: "Slow or no Internet connection.\nPlease check your internet settings."
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.mainLayout.beGone()
        binding.layoutNoInternet.mainLayout.beVisible()
    }

    /**
     * A true result from getProductOptionsData is treated as a failed validation and its first
     * message is shown; false, which includes having no options adapter, goes on to the cart.
     */
    private fun checkForPOCheckout() {
        if (AppFeatures.isProductOptionsEnabled && getProductOptionsData()) {
            val message = poErrors[0]
            if (!message.isNullOrEmpty())
                Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
        } else
            doSimpleAddToCart()
    }

    /**
     * Looks up upsell data by the numeric product id; the relation products are a JSON array
     * parsed into a list.
     */
    private fun checkForUpSellCrossSell() {
        if (AppFeatures.isUpSellCrossSellEnabled && isUpSellCrossSellFromMainProduct) {
            BaseApplication.upSellCrossSell?.let { upSellCrossSell ->
                val relationProducts = upSellCrossSell.filter {
                    it.productId == decodedProductId
                }

                if (relationProducts.isNotEmpty())
                    relationProducts[0].relationProducts?.let {
                        // An empty relation string means no upsells; the bottom sheet is posted to
                        // the UI thread.
                        if (it != "") {
                            val pList: ArrayList<UpSellCrossSellProducts> = Gson().fromJson(
                                it,
                                object : TypeToken<ArrayList<UpSellCrossSellProducts>>() {}.type
                            ) as ArrayList<UpSellCrossSellProducts>
                            runOnUiThread { launchUpSellCrossSellBottomSheet(pList) }
                        }
                    }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getJudgeMeReview(productID: kotlin.Long) {
        mViewModel.getJudgeMeProductReviews(
            judgeMeService = judgeMeService,
            judgeMeDomain = AppFeatures.judgeMeDomain!!,
            reviewCount = "5",
            page = "1",
            judgeMeToken = AppFeatures.judgeMeToken!!,
            productId = productID.toString()
        )
    }

    @SuppressLint("SetTextI18n")
    private fun fillDiscountDetails() {
        if (!discountRateField.isNullOrEmpty()) {
            if (!discountPriceField.isNullOrEmpty()) {
                productDiscountPrice = discountPriceField!![0].value
            }
        }
    }

    /**
     * The "Product" extra takes precedence over "ProductKey". With a full product object, only the
     * data setup and wishlist status run; reviews, options, discounts and the seen report are
     * started only from handleProductDetailsResponse.
     */
    private fun getIntentData() {
        if (intent.extras != null) {
            if (intent.hasExtra("Product")) {
                binding.progressBar.beVisible()
                from = "fromList"
                // The extra must hold a serialized ShopifyProductNode, or this cast throws.
                productData = intent.getSerializableExtra("Product") as ShopifyProductNode
                setUpProductData()
                getWishListProducts()
            } else if (intent.hasExtra("ProductKey")) {
                from = "fromData"
                // Meta fields are needed when any custom block reads one
                val customBlocks = pageSettings?.customBlocks
                if (customBlocks != null) {
                    // Meta fields are needed when any custom block names a meta field key.
                    hasMetaFields = customBlocks.any { it.metaFieldKey != null }
                }
                productKey = intent.getSerializableExtra("ProductKey") as String?
                if (productKey != null) {
                    // The request itself waits for the connectivity callback registered in
                    // launchProductDetailsAPI.
                    launchProductDetailsAPI()
                }
            }
        }
    }

    /**
     * Offline, nothing is requested.
     */
    private fun checkIfProductIsSubscribed() {
        if (Utils.checkConnection(this)) {
            // The subscription product is fetched with the loader when recharge is on or meta
            // field blocks need data.
            if (AppFeatures.isRechargeEnable || hasMetaFields) {
                mLoader.show()
                mViewModel.getSubscriptionProduct(
                    adminService = adminService!!,
                    productId = productData?.id?.decode()
                        ?.split("/")?.last()!!,
                    shopifyToken = BaseApplication.credential?.shopifyToken!!
                )
            }

            // With recharge on, the first variant's subscription data is requested without a
            // loader and the wishlist status is refreshed with one.
            if (AppFeatures.isRechargeEnable) {
                val productId = productData?.variants?.edges?.get(0)?.node?.id?.decode()?.split("/")?.last()
                getProductVariantSubscription(false, productId!!)
                if (AppFeatures.isWishListEnabled) {
                    getProductStatusForWishLists(true)
                }
            }
        }
    }
        /**
         * Builds a click handler that, for a product with image edges, collects their URLs through
         * getPhotos and opens the image popup at the tapped position.
         */
        fun getOnSliderImageClicked(): ((Int) -> Unit)? {
            return { position: Int ->
                if (productData != null && productData?.images?.edges != null) run {
                    val images =
                        getPhotos(
                            productData?.images!!.edges as ArrayList<ShopifyImageEdge>
                        )
                    SliderImagePagerPopUp(this).showPopUp(images, position)
                }
            }
        }

    // The image URLs of the product's image edges, in order; edges without an image are skipped.
    private fun getPhotos(edges: ArrayList<ShopifyImageEdge>): ArrayList<String> =
        edges.mapNotNullTo(ArrayList()) { it.node?.originalSrc }

    /**
     * Passes the id to the view model as text; a null id becomes the text "null".
     */
    private fun getHulkReviews(productID: kotlin.Long?) {
        mViewModel.getHulkReviews(
            hulkReviewService = hulkReviewService,
            apiKey = AppFeatures.hulkReviewAPIKey!!,
            productId = productID.toString()
        )
    }

    /**
     * The numeric id is the last "/" segment of the decoded product id; without an API key no
     * request is sent. Five reviews from page 1 are asked for.
     */
    private fun getYotPoRate() {

        val productId = productData?.id?.decode()?.split("/")
        if (productId != null) {
            val id = productId.last()
            mIntegration?.productReview?.yotPo?.apiKey?.let {
                mViewModel.getYotPoReviews(
                    yotPoService = yotPoService,
                    apiKey = it,
                    productId = id,
                    reviewsPerPage = "5",
                    "1"
                )
            }
        }
    }

    /**
     * The public key and store hash are read with !!, so both have to be configured.
     */
    private fun getStampedIOReviews(productID: kotlin.Long?) {
        mViewModel.getStampedIoReviews(
            stampedIOService = stampedIOService,
            apiKeyPublic = mIntegration?.productReview?.stampedIo?.apiKeyPublic!!,
            storeHash = mIntegration?.productReview?.stampedIo?.storeHash!!,
            productId = productID.toString()
        )
    }

    /**
     * Builds the review body from the form; the form fields are read with !!, so this runs only
     * while the review dialog exists. The store URL goes in as the review's url.
     */
    private fun createJudgeMeRating() {
        val judgeMeReviewRequestBody = JudgeMeCreateReviewRequestBody().apply {
            name = etName!!.text.toString()
            email = etEmail!!.text.toString()
            rating = reviewRatingBar!!.rating
            title = etTitle!!.text.toString()
            body = etMessage!!.text.toString()
            id = decodedProductId
            url = BaseApplication.DEV_URL
        }

        reviewProgressBar!!.beVisible()
        mViewModel.createAJudgeMeReview(
            judgeMeService = judgeMeService,
            judgeMeReviewRequestBody = judgeMeReviewRequestBody
        )
    }

    /**
     * Copies the form into the sIO fields and sends them; the product needs a title and at least
     * one image, whose URL is sent as productUrl.
     */
    private fun createStampedIOReview() {
        sIOAuthor = etName?.text.toString()
        sIOEmail = etEmail?.text.toString()
        sIORate = reviewRatingBar?.rating!!
        sIORateTitle = etTitle?.text.toString()
        sIORateMessage = etMessage?.text.toString()

        reviewProgressBar?.beVisible()

        mViewModel.createStampedIoReview(
            stampedIOService = stampedIOService,
            storehash = mIntegration?.productReview?.stampedIo?.apiKeyPublic!!,
            token = mIntegration?.productReview?.stampedIo?.storeHash!!,
            productId = decodedProductId!!,
            author = sIOAuthor!!,
            email = sIOEmail!!,
            rate = sIORate?.toInt()?.toString()!!,
            title = sIORateTitle!!,
            message = sIORateMessage!!,
            productTitle = productData?.title!!,
            productUrl = productData?.images?.edges!![0].node?.originalSrc!!
        )
    }

    /**
     * Name, message and title are trimmed, but the email is sent as typed; the first product image
     * is sent as the image URL.
     */
    private fun createYotPoRating() {
        val yotPoReviewRequestBody = YotPoCreateReviewRequestBody().apply {
            appkey = mIntegration?.productReview?.yotPo?.apiKey
            domain = BaseApplication.appDomain?.domain
            productId = productData?.id?.decode()?.split("/")?.last()
            productTitle = productData?.title
            productDescription = productData?.description
            productUrl = productData?.onlineStoreUrl
            productImageUrl = productData?.images?.edges?.get(0)?.node?.originalSrc
            displayName = etName!!.text.toString().trim()
            email = etEmail!!.text.toString()
            reviewContent = etMessage!!.text.toString().trim()
            reviewTitle = etTitle!!.text.toString().trim()
            reviewScore = reviewRatingBar!!.rating
        }
        reviewProgressBar!!.beVisible()
        mViewModel.createYotPoReview(
            yotPoService = yotPoService,
            yotPoReviewRequestBody = yotPoReviewRequestBody
        )
    }

    /**
     * Shows the loader and sends the question; the user id goes along only for a logged-in user.
     */
    private fun createHulkQuestion() {
        mLoader.show()
        mViewModel.createHulkAppsQuestion(
            hulkReviewService = hulkReviewService,
            apiKey = AppFeatures.hulkReviewAPIKey,
            userId = if (preference.getUserId() != "") Utils.convertBase64toID(preference.getUserId()) else null,
            hulkAppsQuestionRequestBody = CreateHulkAppsQuestionRequestBody().apply {
                productId = decodedProductId
                name = etHulkQAName?.text.toString()
                email = etHulkQAEmail?.text.toString()
                question = etHulkQAQuestion?.text.toString()
            }
        )
    }

    /**
     * Returns at once when there is no review entry. Otherwise it shows the brand review block,
     * with the average rating, total count and the first review's text, author, date and stars.
     */
    private fun fillBrandReviews(data: BrandReviewData) {
        if (data.brandDataList.isNullOrEmpty()) return
        binding.productReviewLayout.apply {

            layoutRating.beVisible()
            productReviewBar.beGone()
            layoutBrandReview.beVisible()

            ratingOverall.text = data.avgRating.toString()

            layoutBrandReview.setOnClickListener {
                showRateDialog()
            }

            ivBrandReviewLogo.setImageResource(
                when (mIntegration?.productReview?.brandReview?.brands?.last()) {
                    ReviewsBrands.JUDGE_ME -> {
                        R.drawable.logo_judge_me
                    }
                    ReviewsBrands.STAMPED_IO -> {
                        R.drawable.logo_stamped
                    }
                    ReviewsBrands.YOT_PO -> {
                        R.drawable.logo_yot_po
                    }
                    ReviewsBrands.HULK_APPS -> {
                        R.drawable.logo_hulk_apps
                    }
                    else -> {
                        R.drawable.logo_judge_me
                    }
                }
            )

            tvAllReviews.text = getString(R.string.see_all_reviews_count, data.totalCount.toString())

            ratingProducts?.rating = data.avgRating.toFloat()

            containerBrandInnerReviews.apply {
                root.beGone()
                tvUserReview.text = data.brandDataList!![0].review
                // A title that is empty or the literal text "null" hides the title view.
                if (data.brandDataList!![0].reviewTitle.equals("null") || data.brandDataList!![0].reviewTitle.equals("")) {
                    tvReviewTitle.beGone()
                } else {
                    tvReviewTitle.text = data.brandDataList!![0].reviewTitle
                }
                tvUserName.text = data.brandDataList!![0].reviewer
                // Converts a UTC timestamp pattern into a long month, day and year form.
                tvDate.text = Utils.getDateGivenFormatToRequireFormat(
                    data.brandDataList!![0].dateCreated,
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "MMMM dd, yyyy"
                )
                // The first review must have a rating, or this !! throws.
                reviewRate.rating = data.brandDataList!![0].rating!!.toFloat()
            }
        }
    }

    /**
     * Shows the review images viewer at the given position; the close button hides it again
     */
    private fun displayReviewImages(position: Int, images: ArrayList<HulkReviewsMedia>) {
        binding.layoutReviewImages.beVisible()
        // A new adapter is attached on every call; the back button also closes this layer through
        // onBackPressed.
        val screenSlidePagerAdapter = ReviewImagesPagerAdapter(this, images)
        binding.reviewImagesViewer.adapter = screenSlidePagerAdapter
        binding.reviewImagesViewer.currentItem = position
        binding.ivCloseImage.setOnClickListener {
            binding.layoutReviewImages.beGone()
        }
    }

    private fun getLimeSpotProducts(productID: String?, quantities: ArrayList<String>) {
        // The view model receives this activity and the product along with the selector labels.
        mViewModel.getLimeSpotProducts(productID, this, productData, quantities)
    }

    private fun getLimeSpotUserRequest(): LimeSpotUserAuthRequest {
        return LimeSpotUserAuthRequest().apply {
            subscriberKey = mIntegration?.productRecommendations?.limeSpot?.key
            userEmailAddress = preference.getUserEmail()
            userFirstName = preference.getUserFirstName()
            userLastName = preference.getUserLastName()
            // Profile data comes from stored preferences, and the experience cache is not
            // bypassed.
            bypassExperienceCache = false
        }
    }

    /**
     * Re-evaluates the options through the view model, then shows the price note when it is
     * enabled and the extra price is above zero. With default texts the note reads "Selection will
     * add <b>price</b> to the price".
     */
    internal fun getPoData(it: ArrayList<ProductOption>) {
        mViewModel.getPOData(this, it)
        if (displayAmountNote) {
            if (propertiesPrice > 0.0) {
                binding.poPriceLayout.beVisible()
                val price = BaseApplication.getFormattedPrice(propertiesPrice.toString())
                val finalText =
                    "<body>" + "$preSelectionText" + " <b>" + "$price" + "</b> " + "$postSelectionText</body>"
                // The style block from initProductOptions is prefixed so the note uses the
                // configured fonts and colours; the base URL is empty.
                binding.priceWebView.loadDataWithBaseURL(
                    "",
                    "$myCustomStyleString<div>" + "$finalText" + "</div>",
                    "text/html",
                    "utf-8",
                    null
                )
            } else
                binding.poPriceLayout.beGone()
        } else
            binding.poPriceLayout.beGone()
    }

    /**
     * Offline, no option request is sent.
     */
    private fun getProductOptions() {
        if (Utils.checkConnection(this))
            mViewModel.getProductOptions(
                RestClient(
                    this,
                    getString(R.string.PO_URL)
                ).getApiService(),
                BaseApplication.DEV_URL!!,
                // the numeric product id is the last segment of the decoded global id
                productData?.id?.decode()?.split("/")?.last()!!
            )
    }

    /**
     * Clears the errors, properties and extra price before the view model evaluates the current
     * adapter list again.
     */
    private fun getProductOptionsData(): Boolean {
        poErrors.clear()
        propertiesMap.clear()
        propertiesPrice = 0.0
        if (adapters == null)
            return false
        return mViewModel.getPOData(this, adapters!!.arrayList)
    }

    @SuppressLint("HardwareIds")
    private fun getProductSeenApiBody(): ProductSeenRequestBody {
        // Uses Settings.Secure.ANDROID_ID as the device id for the seen report.
        val androidId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        return ProductSeenRequestBody().also {
            it.shop = BaseApplication.DEV_URL
            it.deviceId = androidId
            it.data = ProductSeenData()
            it.data?.name = productData?.title
            it.data?.productId = productData?.id?.decode()?.split("/")?.last()
        }
    }

    /**
     * Asks whether the selected variant is already wishlisted; needLoader decides whether the
     * loader appears first.
     */
    private fun getProductStatusForWishLists(needLoader: Boolean) {
        if (needLoader)
            mLoader.show()
        var title: String? = null
        if (variantType == "radio")
            title = variantsDDAdapter?.list?.joinToString(" / ", transform = GetProductStatusForWishListsSelectedVariant1)
        else if (variantType == "dropdown")
            title = variantsAdapter?.list?.joinToString(" / ", transform = GetProductStatusForWishListsSelectedVariant2)
        // falls back to the first variant when no variant matches the selected options
        val variantId =
            if (title == null) {
                productData?.variants?.edges?.get(0)?.node?.id
            } else {
                val filterVariants = productData?.variants?.edges?.filter { it.node?.title == title }
                if (filterVariants.isNullOrEmpty())
                    productData?.variants?.edges?.get(0)?.node?.id
                else
                    filterVariants[0].node?.id
            }
        // One product and variant pair, both sent as numeric ids.
        val productsList = ArrayList<AdvancedWishListProduct>().apply {
            add(
                AdvancedWishListProduct(
                    productId = decodedProductId,
                    variantId = variantId!!.decode().split("/").last()
                )
            )
        }
        val requestBody = AdvancedWishListProductStatus().apply {
            shop = BaseApplication.DEV_URL
            ids = productsList
        }
        // Logged-in users are identified by customer id and guests by the stored UUID; without
        // login or guest support, the loader is hidden and nothing is sent.
        if (preference.isLoggedIn()) {
            requestBody.customerId = Utils.convertBase64toID(preference.getUserId())
            wViewModel.getProductStatus(
                advancedWishListService,
                AppFeatures.advancedWishListKey,
                requestBody
            )
        } else if (isGuestEnabled) {
            requestBody.uuid = preference.getWishListGuestUUID()
            wViewModel.getProductStatusGuest(
                advancedWishListService,
                AppFeatures.advancedWishListKey,
                requestBody
            )
        } else
            mLoader.hide()
    }

    /**
     * Does nothing unless recharge is enabled; selectedVariant is a numeric variant id.
     */
    private fun getProductVariantSubscription(needLoading: Boolean, selectedVariant: String?) {
        if (AppFeatures.isRechargeEnable()) {
            if (needLoading)
                mLoader.show()
            val productId = productData?.id?.decode()?.split("/")?.last()
            mViewModel.getSubscriptionVariantOfProduct(
                adminService = adminService!!,
                productId = productId!!,
                selectedVariant = selectedVariant,
                accessToken = BaseApplication.credential?.shopifyToken!!
            )
        }
    }

    /**
     * Fetches the selected variant from the variants dropdown and updates UI accordingly.
     * Handles stock availability, price display, volume discounts, and size link logic.
     */
    @SuppressLint("SetTextI18n")
    fun getSelectedVariantDropdown() {
        variantType = "dropdown"
        val selectedValue = variantsAdapter?.list?.joinToString(" / ", transform = GetSelectedVariantDropdownSelectedVariant1)

        if (selectedValue != null) {
            // Variants before the matching title each call setNotifyBtn(true); the match then sets
            // its own state and the loop breaks. For "M" among S, M, L: S marks out of stock, M,
            // when available, re-enables the button and clears the notify state, and L is never
            // visited.
            for (variant in productData?.variants?.edges!!) {
                if (selectedValue == variant.node?.title) {
                    if (variant.node?.isAvailableForSale == true) {
                        BaseApplication.language?.addToCartButton?.let {
                            binding.btnAddToCart.text = it
                        } ?: setButtonText("ADD TO CART")
                        binding.btnAddToCart.isEnabled = true
                        setNotifyBtn(false)
                    } else {
                        setNotifyBtn(true)
                    }
                    // Both branches make the same call, so discounts are fetched for the variant
                    // whenever volume discounts are enabled.
                    if (AppFeatures.isProductOptionsEnabled && AppFeatures.isVolumeDiscountEnabled) {
                        getVolumeDiscounts(
                            variant.node?.id?.decode()?.split("/")?.last()
                        )
                    } else if (AppFeatures.isVolumeDiscountEnabled) {
                        getVolumeDiscounts(
                            variant.node?.id?.decode()?.split("/")?.last()
                        )
                    }

                    // The size link is hidden first and shown again only when a configured link
                    // exists for this product and variant.
                    binding.ivSizeLink.beGone()

                    appSizeLink?.sizeLink?.let { linkList ->
                        for (variants in linkList) {
                            if (variants.product?.id.equals(productData?.id?.decode()?.split("/")?.last())
                            ) {
                                // Product and variant ids are compared as numeric last segments; a
                                // match builds the model path from the link's length, width and
                                // height in inches.
                                for (link in variants.product?.variants ?: continue) {
                                    if (link.id.equals(
                                            variant.node?.id?.decode()?.split("/")?.last()!!
                                        )
                                    ) {
                                        binding.ivSizeLink.beVisible()
                                        sizeLink =
                                            "https://size.link/" + link.productLength + "/" + link.productWidth + "/" + link.productHeight + "/in/box.gltf"
                                    }
                                }
                            }
                        }
                    }
                    break
                } else {
                    setNotifyBtn(true)
                }
            }
            val selectedProducts =
                productData?.variants?.edges?.filter { it.node?.title == selectedValue }
            if (selectedProducts != null && selectedProducts.isNotEmpty()) {
                // The slider jumps to the first media entry whose file name matches the variant
                // image, plus one for the endless offset.
                if (isChangeImageOnVariantChange) {
                    selectedProducts[0].node?.image?.originalSrc?.let { originalSrc ->
                        val selectedImage = originalSrc.getLastComponent()
                        val indexOfSelectedImage = sliderImageList!!.filter {
                            val imageUrl = it.node?.image?.originalSrc?.getLastComponent()
                            selectedImage == imageUrl
                        }
                        if (indexOfSelectedImage.isNotEmpty()) {
                            binding.productSliderPager.currentItem =
                                sliderImageList!!.indexOf(indexOfSelectedImage[0]) + 1
                        }
                    }
                }
                selectedProducts[0].node?.price?.let {
                    binding.tvCurrentPrice.text = BaseApplication.getFormattedPrice(it)
                    productPriceForSubscriptionDD = it
                }
                val comparePrice = selectedProducts[0].node?.compareAtPrice
                val currentPrice = selectedProducts[0].node?.price

                if (comparePrice != null && currentPrice != null) {
                    // Price 20.00 with compare price 25.00 sets the old price text; if the compare
                    // price is not higher, or either value is missing, the old price is hidden.
                    if (currentPrice.toDouble() < comparePrice.toDouble()) {
                        binding.tvOldPrice.text = BaseApplication.getFormattedPrice(comparePrice)
                    } else {
                        binding.tvOldPrice.beGone()
                    }
                } else {
                    binding.tvOldPrice.beGone()
                }

                // Online, the variant's subscription data is requested with the loader.
                if (Utils.checkConnection(this)) {
                    getProductVariantSubscription(
                        true,
                        selectedProducts[0].node?.id?.decode()?.split("/")?.last()!!
                    )
                }
            } else {
                // When no variant title matches, the first variant's price is shown.
                setDefaultTitlePrice()
            }
        } else {
            setDefaultTitlePrice()
        }
    }

    @SuppressLint("SetTextI18n")
    fun getSelectedVariantRadio() {
        // Same steps as getSelectedVariantDropdown for the radio picker, and it also refreshes the
        // wishlist status for the chosen variant.
        variantType = "radio"
        val list = variantsDDAdapter?.list
        var selectedVariants = list?.joinToString(" / ", transform = GetSelectedVariantRadioSelectedVariant1)
        if (selectedVariants != null) {
            for (product in productData?.variants?.edges!!) {
                if (selectedVariants == product.node?.title) {
                    if (product.node?.isAvailableForSale == true) {
                        BaseApplication.language?.addToCartButton?.let { binding.btnAddToCart.text = it }
                                ?: run {
                            setButtonText("ADD TO CART")
                        }
                        binding.btnAddToCart.isEnabled = true
                        setNotifyBtn(false)
                    } else {
                        setNotifyBtn(true)
                    }

                    // Ids are global ids; the numeric id is the last path segment
                    if (AppFeatures.isProductOptionsEnabled() && AppFeatures.isVolumeDiscountEnabled()) {
                        val productId = product.node?.id?.decode()?.split("/")?.last()
                        getVolumeDiscounts(
                            productId
                        )
                    } else if (AppFeatures.isVolumeDiscountEnabled()) {
                        val productId = product.node?.id?.decode()?.split("/")?.last()
                        getVolumeDiscounts(
                            productId
                        )
                    }
                    beGone(binding.ivSizeLink)
                    for (sizeLinkModel in appSizeLink?.sizeLink.orEmpty()) {
                        if (sizeLinkModel.product?.id.equals(productData?.id?.decode()?.split("/")?.last())) {
                            for (sizeLinkItem in sizeLinkModel.product?.variants ?: continue) {
                                if (sizeLinkItem.id.equals(product.node?.id?.decode()?.split("/")?.last()!!)) {
                                    beVisible(binding.ivSizeLink)
                                    sizeLink =
                                        "https://size.link/${sizeLinkItem.productLength}/${sizeLinkItem.productWidth}/" +
                                                "${sizeLinkItem.productHeight}/in/box.gltf"
                                }
                        }
                        }

                    }
                    break
                } else {
                    setNotifyBtn(true)
                }
            }
            productData?.variants?.edges?.filter {
                it.node?.title == selectedVariants
            }?.let {
                if (it.isNotEmpty()) {
                    if (isChangeImageOnVariantChange) {
                        it[0].node?.image?.originalSrc?.let { originalSrc ->
                                    val variantImg = originalSrc.getLastComponent()
                                    sliderImageList!!.filter {
                                        it.node?.image?.originalSrc?.getLastComponent() == variantImg
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            val variantImgPos = sliderImageList!!.indexOf(it[0])
                                            binding.productSliderPager.currentItem =
                                                variantImgPos + 1
                                        }
                                    }
                                }
                    }
                    it[0].node?.price?.let {
                        binding.tvCurrentPrice.text = BaseApplication.getFormattedPrice(it)
                        productPriceForSubscriptionDD = it
                    }
                    it[0].node?.compareAtPrice?.let { compareToPrice ->
                        it[0].node?.price?.let { price ->
                            if (price.toDouble() < compareToPrice.toDouble()) {
                                binding.tvOldPrice.text =
                                    BaseApplication.getFormattedPrice(compareToPrice)
                            } else {
                                beGone(binding.tvOldPrice)
                            }
                        } ?: kotlin.run { beGone(binding.tvOldPrice) }
                    } ?: kotlin.run { beGone(binding.tvOldPrice) }
                    if (Utils.checkConnection(this@ProductDetailActivity)) {
                        getProductVariantSubscription(
                            true,
                            it[0].node?.id?.decode()?.split("/")?.last()!!
                        )

                        if (AppFeatures.isWishListEnabled()) {
                            getProductStatusForWishLists(true)
                        }
                    }
                    // Returning here skips the fallback below, which runs only when nothing
                    // matched or no selection exists.
                    return
                }
            }
        }
        setDefaultTitlePrice()
    }

    /**
     * The product id sent is the numeric one; productId here is the variant id used for the
     * discount tiers.
     */
    private fun getVolumeDiscounts(productId: String?) {

        if (Utils.checkConnection(this@ProductDetailActivity)) {
            val collectionsIds = arrayListOf<String>()
            productData?.collections?.edges?.forEach {
                collectionsIds.add(it.node?.id?.decode()?.split("/")?.last().toString())
            }
            // Collections with ids 12 and 34 become "12,34"; the customer tags are joined the same
            // way.
            var collectionsIdsJoinedString = collectionsIds.joinToString(",")
            val tags = getTags(preference).joinToString(",")
            mViewModel.getVolumeDiscountInfo(
                RestClient(this, resources.getString(R.string.VD_URL)).apiService,
                BaseApplication.DEV_URL!!,
                productData?.id?.decode()?.split("/")?.last()!!,
                collectionsIdsJoinedString,
                productId,
                tags
            )
        }
    }

    /**
     * Reads the guest and multiple-list settings, then, online, asks for the status without
     * showing the loader.
     */
    private fun getWishListProducts() {
        if (AppFeatures.isWishListEnabled()) {
            BaseApplication.advancedWishListStoreSettings?.general?.let { appSettings ->
                isGuestEnabled =
                        appSettings.isGuestEnabled
                hasMultipleWishList =
                        appSettings.hasMultipleWishList
            }

            if (Utils.checkConnection(this@ProductDetailActivity)) {
                getProductStatusForWishLists(false)
            }
        }
    }

    private fun hideRecommendationBlock() {
        beGone(binding.tvAlsoLike)
        beGone(binding.rvRecommendedProducts)
    }

    /**
     * Has to run before any request, because it creates the lateinit services. adminService is
     * assigned only when the app domain is known, and the subscription calls read it.
     */
    private fun initComponents() {
        inflater = this@ProductDetailActivity.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        firebaseAnalytics = FirebaseAnalytics.getInstance(this@ProductDetailActivity)

        // Prepare REST ApiService Services
        BaseApplication.appDomain?.domain?.let {
            adminService = RestClient(this, "$it/").getApiService()
        }
        yotPoService = RestClient(this, "https://api.yotpo.com/").getApiService()
        judgeMeService = RestClient(this, "https://judge.me/api/v1/").getApiService()
        stampedIOService = RestClient(this, "https://stamped.io/api/").getApiService()
        hulkReviewService = RestClient(this, "https://reviews.hulkapps.com/api/public/v2/").getApiService()
        advancedWishListService = RestClient(this, resources.getString(R.string.advancedWishListURL)).getApiService()

        // Initialize Slider dot item drawable
        sliderActiveDot = ContextCompat.getDrawable(this, R.drawable.dot_active) as GradientDrawable
        // The length-7 check is on pagerColor for both dots; when it passes, the active dot takes
        // activePagerColor, otherwise black, with dark grey for the inactive dot.
        if (pageSettings?.pagerColor?.isEmpty() == true || pageSettings?.pagerColor?.length != 7) {
            sliderActiveDot.setColor(Color.parseColor("#000000"))
        } else {
            sliderActiveDot.setColor(Color.parseColor((pageSettings?.activePagerColor!!)))
        }
        sliderNonActiveDot = ContextCompat.getDrawable(this, R.drawable.dot_active) as GradientDrawable
        if (pageSettings?.pagerColor?.isEmpty() == true || pageSettings?.pagerColor?.length != 7) {
            sliderNonActiveDot.setColor(Color.parseColor("#555555"))
        } else {
            sliderNonActiveDot.setColor(Color.parseColor(pageSettings?.pagerColor!!))
        }
        // Copies the image-follows-variant setting.
        pageSettings?.let {
            isChangeImageOnVariantChange = it.changeImageOnVariantChange
        }
    }

    private fun initLanguage() {
        // Falls back to "Reviews" when no heading is configured.
        binding.tvReviews.text = mLanguage?.reviewHeading ?: "Reviews"
        mLanguage?.addReviewButton?.let { binding.tvWriteReview.text = it }
        binding.tvWriteReview.paintFlags = binding.tvWriteReview.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun initLimeSpotProductAdapter() {
        // The first collection section styles the cards; without one, default section data is
        // used.
        val sectionData = if (collectionSetting?.isNotEmpty()!!) {
            collectionSetting!![0].data!!
        } else {
            AppSectionData()
        }
        // A tap opens another detail screen with the product's encoded key.
        limeSpotAdapter = LimeSpotMoreProductAdapter(
            this,
            limeSpotDataList,
            sectionData, onItemClick = {
                startActivity(
                    Intent(this, ProductDetailActivity::class.java)
                        .putExtra("ProductKey", it.encodeProductID())
                )
            })
        binding.rvLimespotProducts.adapter = limeSpotAdapter
        binding.rvLimespotProducts.layoutManager = LinearLayoutManager(this)

    }
    private fun initProductOptions(data: ProductOptionResponseModel) {
        // A missing settings string is parsed as "{}", so every colour and text below falls back
        // to its default.
        val premiumSettingObj = Gson().fromJson<PremiumOptionSettings>(
            data.displaySettings?.premiumOptionSettings ?: "{}",
            object : TypeToken<PremiumOptionSettings>() {}.type)
        val fontColor = premiumSettingObj?.totalContainerFontColor ?: "#000000"
        val priceColor = premiumSettingObj?.totalContainerPriceColor ?: "#ad0000"
        val backgroundColor = premiumSettingObj?.totalContainerBackgroundColor ?: "#ffffff"
        var borderColor = premiumSettingObj?.totalContainerBorderColor
        // The price note is shown only when amountNoteDisplay is exactly "1".
        displayAmountNote = premiumSettingObj?.amountNoteDisplay == "1"
        preSelectionText = premiumSettingObj?.updateTotalText ?: "Selection will add"
        postSelectionText = premiumSettingObj?.postTotalText ?: "to the price"
        myCustomStyleString = "<style type=\"text/css\">" +
                "@font-face {" +
                "font-family: MyFont;" +
                "src: url(\"file:///android_res/font/open_sans_semibold.ttf\")" +
                "font-family: BFont;" +
                "src: url(\"file:///android_res/font/open_sans_regular.ttf\")" +
                "}" +
                "body {font-family: MyFont; font-size: 15px; color: $fontColor; background-color: $backgroundColor;}" +
                "b {font-family: BFont; font-size: 15px; color:$priceColor;}" +
                "}" +
                "</style>"
        // The note's background drawable takes the container background colour.
        val d: GradientDrawable = ContextCompat.getDrawable(this, R.drawable.black_border_text) as GradientDrawable
        d.setColor(Color.parseColor(backgroundColor))
        binding.poPriceLayout.background = d

        hideFun(data)
        // Appends to display without clearing, so options listed twice would show twice.
        productOptionList.filter { x -> x.isVisibleDefault == 1 || x.isVisibleCondition == 1 }
            .forEach { x -> display.add(x) }
        // Each options change in the adapter runs getPoData to refresh the extra price note.
        adapters = AdapterMain(
            this,
            binding.rootView,
            display,
            InitProductOptions3(
                this,
                data
            ),
            { optionList: ArrayList<ProductOption> ->
                getPoData(optionList)
            })
        binding.layoutOptions.beVisible()
        // Animations are switched off so rows do not flash when option values change.
        binding.layoutOptions.itemAnimator = null
        binding.layoutOptions.animation = null
        binding.layoutOptions.layoutAnimation = null
        var itemAnimator = binding.layoutOptions.itemAnimator
        if (itemAnimator != null && itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0L
        }
        binding.layoutOptions.layoutManager = LinearLayoutManager(this)
        binding.layoutOptions.adapter = adapters
    }

    private fun initVariants() {
        // Only "radio" gets the radio picker; any other value, including none, gets the dropdown
        // grid.
        when (pageSettings?.variantStyle) {
            "radio" -> {
                variantsRadioType()
            }
            else -> {
                variantsDropDownType()
            }
        }
    }

    private fun initViews() {
        tabs = findViewById(R.id.tabs)
        // Tab text takes the sub-heading font colour, black when none is set.
        tabs.tabTextColors = ColorStateList.valueOf(
            Color.parseColor(
                BaseApplication.appSubHeadingFont?.color ?: "#000000"
            )
        )

        mLanguage?.let {
            if (it.addReviewButton != null) {
                binding.tvWriteReview.text = it.addReviewButton
            }
        }

        binding.tvWriteReview.paintFlags = binding.tvWriteReview.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.tvWriteQuestion.text = "Write a question"
        binding.tvWriteQuestion.paintFlags = binding.tvWriteQuestion.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.tvOldPrice.paintFlags =
            binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Shows the starting quantity of 1 before wiring the stepper buttons.
        binding.tvQuantity.text = qty.toString()
        binding.btnAdd.setOnClickListener { onAddQuantityClick(this, it) }
        binding.btnMinus.setOnClickListener { onMinusQuantityClick(this, it) }
        ButtonColors.applyBackground(
            mAppButton?.bgColor, mAppButton?.bgColor, binding.btnAddToCart
        )
        ButtonColors.applyTextColor(
            mAppButton?.textColor, mAppButton?.textColor, binding.btnAddToCart
        )
        binding.constraintRating.setOnClickListener { onRateClick(this, it) }
        binding.btnAddToCart.setOnClickListener { onAddToCartClick(this, it) }
        binding.btnNotify.setOnClickListener { onNotifyButtonClick(this, it) }
        mLanguage?.let {
            if (it.addReviewButton != null) {
                binding.tvWriteReview.text = it.addReviewButton
            }
        }

        binding.tvWriteReview.paintFlags = binding.tvWriteReview.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.tvViewAllReviews.setOnClickListener { onRateClick(this, it) }

        binding.tvWriteReview.setOnClickListener { onWriteRatingClick(this, it) }

        binding.tvWriteQuestion.setOnClickListener { onWriteQuestionClick(this, it) }

        binding.ivSizeLink.setOnClickListener { onSizeLinkClick(this, it) }

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab 0 shows reviews and tab 1 questions, each with its own empty layout and the
                // view-all link shown only when there is content.
                when {
                    tab?.position == 0 -> {
                        binding.layoutNoQuestions.beGone()
                        binding.rvQuestions.beGone()

                        if (hulkReviews.isNullOrEmpty()) {
                            binding.layoutNoReviews.beVisible()
                            binding.tvViewAllReviews.beGone()
                        } else {
                            binding.layoutNoReviews.beGone()
                            binding.rvReviews.beVisible()
                            binding.tvViewAllReviews.beVisible()
                        }
                    }

                    tab?.position == 1 -> {
                        binding.layoutNoReviews.beGone()
                        binding.rvReviews.beGone()

                        if (hulkQuestions.isNullOrEmpty()) {
                            binding.layoutNoQuestions.beVisible()
                            binding.tvViewAllReviews.beGone()
                        } else {
                            binding.layoutNoQuestions.beGone()
                            binding.rvQuestions.beVisible()
                            binding.tvViewAllReviews.beVisible()
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun onWriteRatingClick(activity: ProductDetailActivity, view: View) {
        activity.showWriteRatingDialog()
    }

    private fun onWriteQuestionClick(activity: ProductDetailActivity, view: View) {
        activity.showCreateHulkQuestionDialog()
    }

    // Opens the linked model in Google's Scene Viewer
    private fun onSizeLinkClick(activity: ProductDetailActivity, view: View) {
        // Does nothing while no size link has been built; the target app is fixed with setPackage.
        if (activity.sizeLink != "") {
            val sceneViewerIntent = Intent(Intent.ACTION_VIEW)
            print(activity.sizeLink)
            val intentUri = Uri.parse("https://arvr.google.com/scene-viewer/1.0?file=" + activity.sizeLink)
            sceneViewerIntent.data = intentUri
            sceneViewerIntent.setPackage("com.google.android.googlequicksearchbox")
            activity.startActivity(sceneViewerIntent)

        }
    }

    private fun onAddQuantityClick(activity: ProductDetailActivity, view: View) {
        // No upper limit is applied when the quantity goes up.
        activity.qty++
        activity.binding.tvQuantity.text = activity.qty.toString()
    }

    private fun onMinusQuantityClick(activity: ProductDetailActivity, view: View) {
        // The quantity stops at 1.
        if (activity.qty > 1) {
            activity.qty--
        }
        activity.binding.tvQuantity.text = activity.qty.toString()
    }

    private fun onRateClick(activity: ProductDetailActivity, view: View) {
        activity.showRateDialog()
    }

    private fun onAddToCartClick(activity: ProductDetailActivity, view: View) {
        // A subscription product with delivery intervals first asks for an interval; other
        // products go through option validation.
        if (activity.isSubscription && activity.arrIntervalFrequencyUnit.isNotEmpty()) {
            activity.launchRechargeDialog(activity.arrIntervalFrequencyUnit)
        } else {
            activity.checkForPOCheckout()
        }
    }

    private fun onNotifyButtonClick(activity: ProductDetailActivity, view: View) {
        // Exceptions from the !! arguments are caught and printed, so a missing product or dialog
        // design leaves no dialog open.
        try {
            activity.emailNotifyDialog = null
            activity.emailNotifyDialog = DialogEmailNotify(activity,
                activity.productData!!,
                activity.variantsAdapter,
                activity.variantsDDAdapter,
                activity.notifyMeDialogDesign!!,
                activity.binding.tvQuantity.text.toString(),
                activity.variantType) { notifyData ->
                activity.onNotifyClick(notifyData)
            }
            activity.emailNotifyDialog?.openDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    private fun launchDescriptionBottomSheet(decTitle: String, description: String?) {
        // Delegated to the view model, which receives this activity to show the sheet.
        mViewModel.launchDescriptionBottomSheet(
            decTitle,
            description,
            this
        )
    }

    private fun launchProductDetailsAPI() {
        // The receiver is tied to this activity and unregisters with it. Each report while no
        // product is loaded either fetches, when connected, or shows the offline view.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this, object : ConnectionChangeReceiver() {
            override fun onConnectionChanged(isConnected: Boolean?) {
                if (isConnected!! && productData == null) {
                    binding.layoutNoInternet.mainLayout.beGone()
                    binding.layoutPlaceHolder.mainLayout.beGone()
                    if (productKey != null) {
                        callProductDetailAPI(productKey!!)
                    }
                } else if (!isConnected && productData == null) {
                    callNoInternetView()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun launchRechargeDialog(rechargeIntervals: ArrayList<String>?) {
        // Inserts "One-Time Purchase" at index 0 of the given list once; ["15 day","30 day"]
        // becomes three rows, and picking index 2 shows "30 day".
        if (rechargeIntervals.isNullOrEmpty()) return
        mRechargeDialog = BottomSheetDialog(this)
        if (!rechargeIntervals.contains("One-Time Purchase")) {
            rechargeIntervals.add(0, "One-Time Purchase")
        }
        val bottomSheetView: View = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
        val sheetTitle: TextView = bottomSheetView.findViewById(R.id.tv_sheet_title)
        sheetTitle.text = "Options"
        val bottomSheetList: RecyclerView = bottomSheetView.findViewById(R.id.bottom_sheet_list)
        bottomSheetList.layoutManager = LinearLayoutManager(this)
        mRechargeDialog?.setContentView(bottomSheetView)

        // Both prices are read with !!, so a variant price and a discount price must already be
        // known.
        productVariantAdapter =
            ProductSubscriptionAdapter(
                rechargeIntervals,
                productPriceForSubscriptionDD!!,
                productPriceForSubscriptionDD,
                productDiscountPrice!!
            ) { response, selectedVariantPrice ->
                rechargeIntervals[response].let { selectedRechargeText ->
                    productDiscountPrice = selectedVariantPrice
                    binding.includeProductDetails.rechargePrice.text = selectedRechargeText
                    // The chosen index is passed on before the sheet is dismissed.
                    LaunchRechargeDialog1(this, rechargeIntervals)(response)
                    mRechargeDialog?.dismiss()
                }
            }
        bottomSheetList.adapter = productVariantAdapter
        mRechargeDialog?.show()
    }

    private fun launchUpSellCrossSellBottomSheet(listOfUpSells: ArrayList<UpSellCrossSellProducts>) {
        // The view model builds the sheet and uses the loader, media type and collection settings
        // passed here.
        mViewModel.launchUpSellCrossSellBottomSheet(
            this@ProductDetailActivity,
            mLoader,
            mediaType,
            productData,
            collectionSetting,
            listOfUpSells
        )

    }

    @SuppressLint("SetTextI18n")
    private fun listenToViewModel() {
        // Observers are registered after getIntentData; LiveData hands each observer its latest
        // value when it becomes active, so results set earlier are still delivered.
        mViewModel.listenNotificationEvent(this)

        // Any view model error hides the loader and shows its message when there is one.
        mViewModel.errorResponse.observe(this) { error ->
            mLoader.hide()
            val message = error.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    error.message ?: "",
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        mViewModel.ratingResponse.observe(this) {
            mLoader.hide()
            // The submit result closes the review dialog and shows any returned message.
            onReviewSubmitResult(it)
        }
        mViewModel.hulkRatingResponse.observe(this) {
            onHulkReviewCreated(it)
            mLoader.hide()
        }
        mViewModel.hulkQuestionsResponse.observe(this) {
            mLoader.hide()
            onHulkQuestionsLoaded(it)
        }
        mViewModel.hulkReviewHelpfulResponse.observe(this) {
            onHulkReviewHelpful(it)
            mLoader.hide()
        }
        mViewModel.hulkQuestionHelpfulResponse.observe(this) {
            onHulkQuestionHelpful(it)
            mLoader.hide()
        }
        mViewModel.hulkQuestionResponse.observe(this) {
            onHulkQuestionCreated(it)
        }
        // Every product details value goes through handleProductDetailsResponse.
        mViewModel.productDetailsResponse.observe(this) { response ->
            handleProductDetailsResponse(this, response)
        }

        mViewModel.getYotPoReviews.observe(this) {
            onYotPoReviewsLoaded(it)
        }
        mViewModel.getJudgeMeIdResponse.observe(this) {
            onJudgeMeProductLoaded(it)
        }
        mViewModel.getJudgeMeReviewsResponse.observe(this) {
            onJudgeMeReviewsLoaded(it)
        }
        mViewModel.stampedIOAuthResponse.observe(this) {
            onStampedIoAuthLoaded(it)
        }
        mViewModel.stampedIOProductReviews.observe(this) {
            // Stamped results make the rating row visible before the reviews are processed.
            binding.includeProductDetails.ratingReviewLayout.visibility = View.VISIBLE
            listenToViewModelStampedReviews(this, it)
        }
        mViewModel.hulkAppsReviewsResponse.observe(this) {
            listenToViewModelTabs(this, it)
        }
        mViewModel.productMetaFieldsResponse.observe(this) {
            listenToViewModelMetaFields(this, it)
        }
        mViewModel.productVariantMetaFieldsResponse.observe(this) {
            listenToViewModelDiscountPrice(this, it)
        }
        mViewModel.productOptionResponse.observe(this) { productOptionSections ->
            listenToViewModelProductOptions(this, productOptionSections)
        }
        mViewModel.volumeDiscountInfo.observe(this) {
            listenToViewModelVolumeDiscount(this, it)
        }
        mViewModel.hulkAppsReviewsCustomFieldResponse.observe(this) {
            mLoader.hide()
            listenToViewModelReviewSettings(this, it)
        }
        mViewModel.judgeMeCustomFormQuestionResponse.observe(this) {
            listenToViewModelJudgeMe(it)
        }
        wViewModel.errorResponse.observe(this) { error ->
            mLoader.hide()
            Snackbar.make(binding.constraintLayout, error.message ?: "", Snackbar.LENGTH_LONG).show()
        }

        mViewModel.boughtTogetherProduct.observe(this) {
            handleBoughtTogetherRecommendations(this, it)
        }
        mViewModel.relatedProduct.observe(this) {
            handleRelatedRecommendations(this, it)
        }
        mViewModel.crossSellProduct.observe(this) {
            handleCrossSellRecommendations(this, it)
        }
        mViewModel.newArrivalsProduct.observe(this) {
            handleNewArrivalRecommendations(this, it)
        }
        // Null section values are skipped.
        mViewModel.poSectionData.observe(this) {
            it?.let { section ->
                poSections.add(section)
            }

        }
        mViewModel.notifyMeResponse.observe(this) {
            if(it!=null)
            {
                // "success" shows the configured registration message, or a default when none
                // exists; any other status shows the status text.
                if(it.statusMessage=="success"){
                    notifyMeDialogDesign?.popupJson?.registerMsg?.let { registerMsg ->
                        if (registerMsg.isNotEmpty()) {
                            Snackbar.make(
                                binding.constraintLayout, registerMsg, Snackbar.LENGTH_LONG
                            ).show()
                        }
                    } ?: run {
                        Snackbar.make(
                            binding.constraintLayout, "We'll notify you." ?: "", Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
                else{
                    if(!it.statusMessage.isNullOrEmpty()){
                        Snackbar.make(
                            binding.constraintLayout, it.statusMessage?:"", Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
            // The loader is hidden for every notify result, including null.
            mLoader.hide()
        }

        utilLiveData.buttonWriteAReviewClick.observe(this) { hasReviewForm ->
            if (hasReviewForm != null) {
                // true opens the review form and false the question form; the value is reset to
                // null so the click is not replayed on the next observation.
                if (hasReviewForm) showWriteRatingDialog() else showCreateHulkQuestionDialog()
                utilLiveData.buttonWriteAReviewClick.value = null
            }
        }
        utilLiveData.hulkReview.observe(this) { hulkReviews ->
            hulkReviews?.let { updatedReviews ->
                for (thisReview in updatedReviews) {
                    val list = this@ProductDetailActivity.hulkReviews
                    list.filter { it.id == thisReview.id }.forEach { reviews ->
                        reviews.helpfuls = thisReview.helpfuls
                    }
                }
                ratingDialogReviewsAdapter?.notifyDataSetChanged()
                utilLiveData.hulkReview.value = null
            }
        }
        utilLiveData.hulkQuestion.observe(this) { hulkQuestion ->
            hulkQuestion?.let { updatedQuestions ->
                for (thisQuestion in updatedQuestions) {
                    hulkQuestions.filter { it.id == thisQuestion.id }.forEach { question ->
                        question.helpful = thisQuestion.helpful
                    }
                }
                ratingDialogQuestionsAdapter?.notifyDataSetChanged()
                utilLiveData.hulkQuestion.value = null
            }
        }

        wViewModel.productStatusResponse.observe(this) { response ->
            mLoader.hide()
            response?.let {
                // Logged-in users take status and list ids from the first entry; guests take only
                // isExist. The icon is refreshed either way.
                if (isLoggedIn(preference)) {
                    wishListIds.clear()
                    when (it.isNotEmpty() && it[0].status) {
                        true -> {
                            isProductWishListed = true
                            wishListIds.addAll(ArrayList(it[0].wishListIds))
                        }
                        else -> {
                            isProductWishListed = false
                        }
                    }
                } else {
                    isProductWishListed = it.isNotEmpty() && it[0].isExist
                }
                setUpWishListIcon()
            }
        }
        wViewModel.wishListsResponse.observe(this) {
            mLoader.hide()
            // A non-empty list of wish lists replaces the cached lists and reopens the selection
            // sheet.
            if (!it.isNullOrEmpty()) {
                selectWishListDialog?.cancel()
                wishLists.clear()
                wishLists.addAll(it)

                selectWishListDialog()
            }
        }
        wViewModel.deleteFromWishListResponse.observe(this) { deleteResponse ->
            getProductStatusForWishLists(true)
            val message = wishListLanguage?.successMessage?.forItemRemoved ?: ""
            if (message != "") {
                if (message.isNotEmpty()) {
                    Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                }
            } else {
                if (deleteResponse != null) {
                    if (!deleteResponse.message.isNullOrEmpty()) {
                        Snackbar.make(
                            binding.constraintLayout,
                            deleteResponse.message ?: "",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
            isProductWishListed = false
            bookmarkMenu?.setIcon(R.drawable.ic_bookmark_border)
        }

        // add Item to WishList
        wViewModel.addToWishListResponse.observe(this) { addResponse ->
            val message: String = when {
                // Uses the first comma-separated part of the configured message without HTML tags:
                // "Added!,View list" gives "Added!"; with no configured text the server message is
                // shown.
                isLoggedIn(preference) -> wishListLanguage?.successMessage?.forLoginUsers?.split(",")
                    ?.get(0) ?: ""
                else -> wishListLanguage?.successMessage?.withoutLogin?.split(",")?.get(0) ?: ""
            }
            val result: String? = getWithoutHtmlTags(message)
            if (result != "") {
                if (!result.isNullOrEmpty()) {
                    Snackbar.make(binding.constraintLayout, result, Snackbar.LENGTH_LONG).show()
                }
            } else {
                if (addResponse != null) {
                    if (!addResponse.message.isNullOrEmpty()) {
                        Snackbar.make(
                            binding.constraintLayout,
                            addResponse.message ?: "",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
            // The guest UUID from the first successful add is stored and reused later.
            if (getWishListGuestUUID(preference) == null) {
                addResponse?.data?.uuid?.let { uuid -> setWishListGuestUUID(preference, uuid) }
            }
            getProductStatusForWishLists(true)
        }
        wViewModel.createWishListResponse.observe(this) {
            it?.let {
                // A newly created list is added to the ids and the product is added to every list
                // in wishListIds.
                wishListIds.add(it.id)
                addProductToWishList(it.id)
            }
        }
        // A second error observer on the wishlist view model only hides the loader.
        wViewModel.errorResponse.observe(this) {
            mLoader.hide()
        }
    }

    /**
     * Adds the product, in the variant selected on the page, to the wish lists in wishListIds (which
     * include the list [wishListId] just created).
     */
    private fun addProductToWishList(wishListId: String?) {
        val variantTitle = when (variantType) {
            "radio" -> variantsDDAdapter?.list?.joinToString(" / ", transform = optionsSelectedWishListVariant1)
            "dropdown" -> variantsAdapter?.list?.joinToString(" / ", transform = optionsSelectedWishListVariant2)
            else -> null
        }
        val edges = productData?.variants?.edges ?: return
        // Falls back to the first variant when no title matches; a product without variants
        // returns early at the line above.
        val variant = (edges.firstOrNull { it.node?.title == variantTitle } ?: edges.firstOrNull())?.node
        // The new list id is added only once.
        if (wishListId != null && !wishListIds.contains(wishListId)) wishListIds.add(wishListId)
        mLoader.show()
        wViewModel.addProductToWishList(advancedWishListService, AppFeatures.advancedWishListKey, AddProductToWishList().apply {
            productId = decodedProductId
            variantId = variant?.id?.decode()?.split("/")?.last()
            customerId = Utils.convertBase64toID(preference.getUserId())
            // A copy of the ids goes into the request, so later changes to wishListIds do not
            // alter it.
            wishListIds = ArrayList(this@ProductDetailActivity.wishListIds)
            shop = BaseApplication.DEV_URL
        })
    }

    private fun onAdvancedWishListResponse(advancedWishListResponse: AdvancedWishListResponse?) {
        val constraintLayout = binding.constraintLayout
        // Shows the server message when present, then reloads the customer's wish lists.
        val message = advancedWishListResponse?.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }
        wViewModel.getListOfWishLists(
            advancedWishListService,
            AppFeatures.advancedWishListKey,
            Utils.convertBase64toID(preference.getUserId()),
            BaseApplication.DEV_URL
        )
    }

    private fun onWishListError(throwable: Throwable?) {
        // Hides both loaders and shows the error text when there is one.
        mLoader.hide()
        binding.progressBar.beGone()
        val constraintLayout = binding.constraintLayout
        val message = throwable?.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun onErrorMessage(throwable: Throwable) {
        mLoader.hide()

        binding.progressBar.beGone()
        val constraintLayout = binding.constraintLayout
        val message = throwable.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun onReviewSubmitResult(it: String?) {
        // Closes the review dialog and its progress bar before showing the result text.
        reviewProgressBar?.beGone()
        mAddReviewDialog?.dismiss()
        val constraintLayout = binding.constraintLayout
        if (!it.isNullOrEmpty()) {
            Snackbar.make(constraintLayout, it, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun onHulkReviewCreated(response: HulkReviewCreateResponse?) {
        reviewProgressBar?.beGone()
        mAddReviewDialog?.dismiss()
        // Picked media is cleared on every result, success or not.
        hulkAppFiles.clear()
        if (response == null) {
            return
        }
        // The first e-mail validation error takes precedence over the general message
        if (response.errors != null && response.errors?.email?.get(
                0
            ) != null && response.errors?.email?.get(
                0
            ) != ""
        ) {
            val constraintLayout = binding.constraintLayout
            val errorMessage = response.errors?.email?.get(
                0
            )
            if (!errorMessage.isNullOrEmpty()) {
                Snackbar.make(constraintLayout, errorMessage, Snackbar.LENGTH_LONG).show()
            }
            return
        }
        // A result without email errors or a message shows nothing.
        if (response.message == null || response.message == "") {
            return
        }
        val constraintLayout = binding.constraintLayout
        val message = response.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun onHulkQuestionsLoaded(hulkAppsQuestionsResponse: HulkAppsQuestionsResponse?) {
        hulkAppsQuestionsResponse?.let {
            it.data?.let { data ->
                tabs.beVisible()
                tabs.getTabAt(0)?.text = this.hulkReviewSetting?.language?.header?.reviews
                    ?: "Reviews"
                tabs.getTabAt(1)?.text =
                    this.hulkReviewSetting?.language?.header?.questions ?: "Questions & Answers"
                // Questions are appended without clearing; the LiveData is then reset to null so
                // the same answer is not added again.
                hulkQuestions.addAll(data)
                setupQuestionsData()
            }
            mViewModel._hulkQuestionsResponse.value = null
        }
    }

    private fun onHulkReviewHelpful(it: HulkReviewHelpfulResponse?) {
        // The response id is converted to Long and compared with each review id; matching rows get
        // the new helpful data and are redrawn.
        it?.data?.let { data ->
            data.id?.toLong()?.let { id ->

                hulkReviews.forEachIndexed { index, hulkReviews ->
                    if (hulkReviews.id == id) {
                        this.hulkReviews.get(index).helpfuls = data.helpfuls
                        ratingDialogReviewsAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun onHulkQuestionHelpful(it: HulkQuestionHelpfulResponse?) {
        // Same matching for questions, with the question's helpful field updated.
        it?.data?.let { data ->
            data.id?.toLong()?.let { id ->

                hulkQuestions.forEachIndexed { index, questions ->
                    if (questions.id == id) {
                        hulkQuestions.get(index).helpful = data.helpfuls
                        ratingDialogQuestionsAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun onHulkQuestionCreated(it: HulkReviewCreateResponse?) {
        // Closes the question dialog and the loader, then shows the returned message.
        mCreateHulkQuestionDialog?.dismiss()
        mLoader.hide()
        it?.let { response ->
            val constraintLayout = binding.constraintLayout
            val message = response.message
            if (!message.isNullOrEmpty()) {
                Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun onYotPoReviewsLoaded(yotPoReviewForProductModel: YotPoReviewForProductModel?) {
        yotPoReviewForProductModel?.let { model ->
            binding.constraintRating.beVisible()
            val reviews = model.response?.reviews
            yotPoReviews.clear()
            if (reviews?.isNotEmpty() == true) {
                yotPoReviews.addAll(reviews)
            }

            // Scores 5, 4 and 3 give an average of 4.0 and a total shown as "(3)".
            val average = yotPoReviews.map { it.score }.average()
            binding.ratingBar.rating = average.toFloat()
            yotPoAverage = average.toFloat()

            yotPoTotalReview = yotPoReviews.size.toLong()
            binding.tvTotalRating.text = "($yotPoTotalReview)"
            setUpReviewsData()
        }
    }

    private fun onJudgeMeProductLoaded(response: JudgeMeProductIdResponse?) {
        // Only a returned product id leads to the review request.
        response?.product?.let { product ->
            judgeMeProductId = product.id
            judgeMeProductId?.let { getJudgeMeReview(it) }
        }
    }

    private fun onJudgeMeReviewsLoaded(it: JudgeMeReviewModel?) {
        it?.let { reviewModel ->
            binding.constraintRating.beVisible()

            // Reviews curated as "spam" are dropped before the average and count; with none left,
            // the stars are set to 0 and the total text is left alone.
            val reviewList: List<JudgeMeReview>? =
                reviewModel.reviews?.filter { it.curated != "spam" }
            judgeMeReviews.clear()

            if (!reviewList.isNullOrEmpty()) {

                val average = reviewList.map { it.rating }.average()
                binding.ratingBar.rating = average.toFloat()
                judgeMeAverage = average.toFloat()
                judgeMeReviews.addAll(reviewList)
                judgeMeTotalReview = judgeMeReviews.size.toLong()
                binding.tvTotalRating.text = "($judgeMeTotalReview)"

            } else {
                binding.ratingBar.rating = 0F
            }

            setUpReviewsData()
        }

    }

    private fun onStampedIoAuthLoaded(model: StampedIOAuthResponse?) {
        val storesList = model?.storesList
        // Only the first store's id is kept.
        if (!storesList.isNullOrEmpty()) {
            stampedIoId = storesList.get(0).id.toString()
        }
    }

    private fun listenToViewModelStampedReviews(activity: ProductDetailActivity, data: StampedIOReviewResponse?) {
        if (data != null) {
            activity.binding.constraintRating.beVisible()
            val results = data.results
            // Sorts by rating, highest first; a null rating counts as lowest, so ratings 3, 5,
            // null become 5, 3, null.
            results?.sortWith { first, second -> compareValues(second.review?.rating, first.review?.rating) }
            if (results != null) {
                // iterate over a copy so that removing entries does not break the iteration
                for (result in results.toList()) {
                    val review = result.review
                    if (review != null && review.reviewState <= 0) {
                        results.remove(result)
                    }
                }
            }
            // The total comes from the summary's published count, not from the list size.
            data.summary?.let { activity.stampedIoTotalReview = it.published }
            activity.binding.tvTotalRating.text = "(${activity.stampedIoTotalReview})"
            activity.stampedIoReviews.clear()
            if (!results.isNullOrEmpty()) {
                activity.stampedIoReviews.addAll(results)
                try {
                    // A result without a review throws inside the try, and the earlier average is
                    // kept.
                    val average = results.map { it.review }.map { it!!.rating }.average().toFloat()
                    activity.binding.ratingBar.rating = average
                    activity.stampedIOAverage = average
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            activity.setUpReviewsData()
        }
    }

    private fun listenToViewModelTabs(activity: ProductDetailActivity, data: HulkReviewResponse?) {
        if (data != null) {
            activity.tabs.beVisible()
            // Tab titles come from the review settings, with defaults when they are missing.
            activity.tabs.getTabAt(0)?.text = activity.hulkReviewSetting?.language?.header?.reviews ?: "Reviews"
            activity.tabs.getTabAt(1)?.text = activity.hulkReviewSetting?.language?.header?.questions
                ?: "Questions & Answers"
            activity.binding.constraintRating.beVisible()
            data.avgRating?.let {
                activity.binding.ratingBar.rating = it.toFloat()
                activity.hulkAverage = it.toFloat()
            }
            // A missing total counts as 0.
            activity.hulkTotalReview = data.meta?.total ?: 0L
            activity.binding.tvTotalRating.text = "(${activity.hulkTotalReview})"
            val reviews = data.data as ArrayList<HulkReviews>
            activity.hulkReviews.clear()
            if (reviews.isNotEmpty())
                activity.hulkReviews.addAll(reviews)
            activity.setUpReviewsData()
            // Reset to null so the same reviews are not applied again when the observer next
            // becomes active.
            activity.mViewModel._hulkAppsReviewsResponse.value = null
        }
    }
    private fun listenToViewModelMetaFields(activity: ProductDetailActivity, data: MetaFieldsResponse?) {
        // The meta fields feed the custom blocks, and the subscription fields decide whether this
        // is a subscription product.
        activity.mLoader.hide()
        if (data != null) {
            activity.metaFieldsList = data.fields
            if (!customBlocksList.isNullOrEmpty()) {
                customBlocksList?.sortWith { first, second -> compareValues(first.position, second.position) }
                customBlocksAdapter?.notifyDataSetChanged()
            }
            val subcriptionList = data.fields?.filter { it.key == "subscription_id" }
            if (subcriptionList?.isNotEmpty()!!) {
                activity.subscriptionId = subcriptionList[0].value
            }

            if (subcriptionList.isNotEmpty() && AppFeatures.isRechargeEnable()) {
                this.isSubscription = true
                val listOfShippingInterval = data.fields?.filter { it.key == "shipping_interval_frequency" }
                val listOfShippingIntervalUnits = data.fields?.filter { it.key == "shipping_interval_unit_type" }
                // Splits the frequencies on commas and appends the first unit to each; the list is
                // appended to, not cleared.
                listOfShippingInterval!![0].value?.split(",")!!.forEach {
                    arrIntervalFrequencyUnit.add(it + " " + listOfShippingIntervalUnits!![0].value)
                }

                if (arrIntervalFrequencyUnit.isNotEmpty()) {
                    // The first interval is shown as the default delivery choice.
                    activity.binding.editTextDelivery.setText(arrIntervalFrequencyUnit[0])
                    activity.binding.editTextDelivery.clearFocus()
                }
                // Discount details are filled only when a percentage and a discount price are both
                // present.
                discountRateField?.addAll(data.fields?.filter { it.key == "discount_percentage" }!!)
                if (!discountRateField.isNullOrEmpty() && discountRateField!![0].value!= null && discountPriceField.isNotEmpty()) {
                    fillDiscountDetails()
                }
            }
        }
    }
    private fun listenToViewModelDiscountPrice(activity: ProductDetailActivity, data: MetaFieldsResponse?) {
        activity.mLoader.hide()
        if (data != null) {
            // Only the discount_variant_price fields are used; an empty result leaves the earlier
            // price list as it was.
            val discountPrice = data.fields?.filter { it.key == "discount_variant_price" } ?: arrayListOf()
            if (discountPrice.isNotEmpty()) {
                discountPriceField  = ArrayList(discountPrice)
                fillDiscountDetails()
            }
        }
    }

   private fun listenToViewModelProductOptions(activity: ProductDetailActivity, data: ProductOptionResponseModel?) {
        // The option list is cleared first, and initProductOptions runs only when the response has
        // options.
        productOptionList.clear()
        if (data != null) {
            data.options?.let {
                productOptionList.addAll(it)
                activity.initProductOptions(data)
            }
        }
    }

    private fun listenToViewModelVolumeDiscount(activity: ProductDetailActivity, data: VolumeDiscountInfo?) {
        // A null value means no discount table.
        if (data != null) {
            activity.setUpVolumeDiscountInformation(data)
        }
    }

    private fun listenToViewModelReviewSettings(activity: ProductDetailActivity, data: HulkAppsReviewsSettingsResponse?) {
        if (data != null) {
            // The custom field list is replaced with the new definitions.
            activity.hulkReviewCustomFields.clear()
            data.data?.let {
                activity.hulkReviewCustomFields.addAll(it)
            }
        }
    }

   private fun listenToViewModelJudgeMe(data: JudgeMeCustomFormQuestionResponse) {
        if (data.cfQuestions != null) {
            print("")
        }
    }

    private fun listenToViewModelError(activity: ProductDetailActivity, it: Throwable) {
        activity.mLoader.hide()
        activity.binding.progressBar.beGone()
    }

    private fun onCartMenuActionClick(activity: ProductDetailActivity, view: View) {
        // Routes the tap through onOptionsItemSelected so the cart opens the same way as from the
        // menu.
        activity.cartMenu?.let { activity.onOptionsItemSelected(it) }
    }

    private fun updateCartMenuBadge(textViewMenuBadge: TextView, count: Int?) {
        // A null count hides the badge.
        count?.let { Utils.updateCartMenu(it, textViewMenuBadge) } ?: textViewMenuBadge.beGone()
    }

    private fun onImageClick(position: Int) {
        // Pager position is the strip index plus one for the endless offset.
        binding.productSliderPager.currentItem = position + 1
        mAdapter?.setSelected(position)
    }

    private fun onNotifyClick(notifyMe: NotifyMe) {
        // Sends the notify request with the loader shown; an empty key is sent when none is
        // configured.
        mLoader.show()
        val apiService = RestClient(this, "https://restock-master.hulkapps.com/").apiService
        mViewModel.callNotifyMe(apiService, mIntegration?.salesAndConversion?.restockApp?.key ?: "", notifyMe)
    }

    private fun onSliderImageClick(position: Int, view: View, images: ArrayList<ShopifyMediaEdge>?) {

        if (images == null)
            return
        viewer = StfalconImageViewer.Builder<ShopifyMediaEdge>(
            this, pageSettings?.imageViewType, images,
            object : ImageLoader<ShopifyMediaEdge> {
                override fun loadImage(imageView: ImageView, image: ShopifyMediaEdge) {
                    image.node?.let {
                        // Images load their original source, external videos their embed URL and
                        // videos their first source URL; any other type loads an empty string and
                        // shows the grey placeholder.
                        val source = when (it.mediaContentType ?: "") {
                            "IMAGE" -> {
                                it.image?.originalSrc
                            }
                            "EXTERNAL_VIDEO" -> {
                                it.embeddedUrl
                            }
                            "VIDEO" -> {
                                it.sources?.get(0)?.url
                            }
                            else -> {
                                ""
                            }
                        }
                        val transitionOptions = DrawableTransitionOptions()
                        transitionOptions.transition(DrawableCrossFadeFactory.Builder(300).build())
                        Glide.with(binding.root.context)
                            .load(source)
                            .transition(transitionOptions)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.media_gray_bg)
                            .into(imageView)
                    }
                }
            }
        ).withStartPosition(position)
            .withTransitionFrom(view)
            .withImageChangeListener {
                // Animate the viewer back to the first slider image showing the new position
                val data = productImageSliderAdapter?.views
                var galleryView: SliderImages? = null
                data?.forEach { image ->
                    val imageModel = image as SliderImages
                    // The first slider view with a matching index becomes the viewer's transition
                    // image.
                    if (imageModel.i == it && galleryView == null) {
                        galleryView = imageModel
                    }
                }
                galleryView?.run {
                    viewer.updateTransitionImage(v)
                }
            }.show()
    }

    @SuppressLint("SetTextI18n")
    private fun openCreateWishListDialog() {
        // Builds the create-list dialog, styled from the wishlist settings, with the title text
        // from settings when present.
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.dialog_create_wish_list, null)
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.setCancelable(true)
        val alertDialog: AlertDialog = alertDialogBuilder.create()

        val cancelPopup: Button = dialogView.findViewById(R.id.button_cancel) as MaterialButton
        val saveWishList: MaterialButton = dialogView.findViewById(R.id.button_yes) as MaterialButton
        val etWishListName: TextInputEditText = dialogView.findViewById(R.id.et_wish_list_name) as TextInputEditText
        dialogView.findViewById<TextView>(R.id.tv_desc).beGone()
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)

        cancelPopup.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        tvTitle.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        saveWishList.setTextFontSize(this, BaseApplication.appSubHeadingFont)
        saveWishList.setBackgroundColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        saveWishList.setTextColor(Color.parseColor(wishlistSetting?.style?.buttonTextColor ?: "#FFFFFF"))
        // With settings but no radius, 5 dp is converted to pixels; with no settings at all, 5 is
        // used directly as pixels.
        saveWishList.cornerRadius = wishlistSetting?.let {
            dpToPx(this, it.style?.buttonBorderRadius?.toFloat() ?: 5f)
        } ?: 5

        BaseApplication.advancedWishListStoreSettings?.language?.run {
            title?.run {
                if (!newWishListText.isNullOrEmpty()){
                    tvTitle.text = newWishListText
                }
            }
        }
        saveWishList.text = "Save"
        cancelPopup.text = mLanguage?.cancelButton ?: "Cancel"

        cancelPopup.setOnClickListener { alertDialog.cancel() }
        saveWishList.setOnClickListener {
            // The dialog closes before validation, so an empty name only shows a toast and the
            // user has to reopen it.
            alertDialog.cancel()
            if (etWishListName.text.toString().trim() == "") {
                "Please enter wishlist name".showToast(this)
                return@setOnClickListener
            }
            if (Utils.checkConnection(this)) {
                // Creating a list closes the selection sheet; the create response then adds the
                // product to the new list.
                selectWishListDialog?.cancel()
                mLoader.show()
                val createAWishList = CreateAWishList()
                createAWishList.customerId = Utils.convertBase64toID(preference.userId)
                createAWishList.name = etWishListName.text.toString()
                createAWishList.shop = BaseApplication.DEV_URL
                wViewModel.createAWishList(
                    advancedWishListService, AppFeatures.advancedWishListKey, createAWishList
                )
            } else {
                val message = mLanguage?.noInternetConnection
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
        alertDialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun selectWishListDialog() {
        // The check icon confirms the selection and the close icon cancels it.
        selectWishListDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
        val tvSheetTitle = view.findViewById(R.id.tv_sheet_title) as TextView
        val sheetList = view.findViewById(R.id.bottom_sheet_list) as RecyclerView
        val ivAddWishList = view.findViewById(R.id.iv_close) as ImageView
        val ivCancelPopup = view.findViewById(R.id.iv_sheet_close) as ImageView
        ivAddWishList.beVisible()
        ivAddWishList.setImageResource(R.drawable.ic_check)
        ivCancelPopup.beVisible()

        BaseApplication.advancedWishListStoreSettings?.language?.run {
            headingText?.let {
                tvSheetTitle.text = it
            } ?: kotlin.run {
                tvSheetTitle.text = "Add To Wishlist"
            }
        }
        // The adapter gets the cached lists and ids; its create callback opens the new-list
        // dialog.
        val selectWishListAdapter = WishListSelectionAdapter(
            this, wishLists, wishListIds
        ) { openCreateWishListDialog() }
        sheetList.layoutManager = LinearLayoutManager(this)
        sheetList.adapter = selectWishListAdapter

        selectWishListDialog?.setContentView(view)
        selectWishListDialog?.show()

        ivCancelPopup.setOnClickListener { selectWishListDialog?.cancel() }
        ivAddWishList.setOnClickListener { selectWishListDialogClick(this, selectWishListAdapter, it) }
        selectWishListDialog?.show()
    }

    private fun selectWishListDialogClick(
        activity: ProductDetailActivity,
        data: WishListSelectionAdapter,
        view: View
    ) {
        activity.selectWishListDialog?.cancel()
        // Only lists marked selected are sent; no selection removes the product from every list,
        // any selection adds it to those lists.
        val list = data.getSelectedData().filter { (it as AdvancedWishListModel).isSelected }
        val ids = list.map {
            (it as AdvancedWishListModel).id
        }
        if (Utils.checkConnection(activity)) {
            activity.mLoader.show()
            val variantTitleMain: String? = when (activity.variantType) {
                "radio" -> activity.variantsDDAdapter?.list?.joinToString(" / ", transform = optionsSelectedWishListVariant1)
                "dropdown" -> activity.variantsAdapter?.list?.joinToString(" / ", transform = optionsSelectedWishListVariant2)
                else -> null
            }
            // Variant resolution follows the same title match with fallback to the first variant.
            val encodedVariantId: String = if (variantTitleMain != null) {
                val filteredData = activity.productData?.variants?.edges?.filter {
                    it.node?.title == variantTitleMain
                }
                if (!filteredData.isNullOrEmpty()) {
                    filteredData[0].node?.id
                } else {
                    activity.productData?.variants?.edges?.get(0)?.node?.id
                }
            } else {
                activity.productData?.variants?.edges?.get(0)?.node?.id
            }!!
            val mData = AddProductToWishList()
            mData.let {
                it.productId = activity.decodedProductId
                it.variantId = encodedVariantId.decode().split("/").last()
                it.customerId = Utils.convertBase64toID(activity.preference.getUserId())
                it.wishListIds = ArrayList(ids)
                it.shop = BaseApplication.DEV_URL
            }

            if (ids.isEmpty()) {
                activity.wViewModel.removeProductFromWishList(
                    activity.advancedWishListService,
                    AppFeatures.advancedWishListKey, mData
                )
            } else {
                activity.wViewModel.addProductToWishList(
                    activity.advancedWishListService, AppFeatures.advancedWishListKey,
                    mData)
            }

        } else {
            val constraintLayout = activity.binding.constraintLayout
            val message = activity.mLanguage?.noInternetConnection
            if (!message.isNullOrEmpty()) {
                Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun sendAnalytics() {
        // Needs productData, so it runs from setUpProductData after the product is known.
        GoogleAnalyticsManager.logAnalyticsViewProductEvent(firebaseAnalytics, productData!!)

    }

    private fun setButtonText(title: String?) {
        binding.btnAddToCart.text = title
    }

    @SuppressLint("SetTextI18n")
    private fun setDefaultTitlePrice() {
        productData?.variants?.edges?.get(0)?.node?.price?.let { price ->
            binding.tvCurrentPrice.text = BaseApplication.getFormattedPrice(price)
            productPriceForSubscriptionDD = price
        }
        val compareAtPrice = productData?.variants?.edges?.get(0)?.node?.compareAtPrice
        val price = productData?.variants?.edges?.get(0)?.node?.price
        if (compareAtPrice != null && price != null && price.toDouble() < compareAtPrice.toDouble()) {
            binding.tvOldPrice.text = BaseApplication.getFormattedPrice(compareAtPrice)
        } else {
            binding.tvOldPrice.beGone()
        }

        if (Utils.checkConnection(this)) {
            getProductVariantSubscription(
                true,
                productData?.variants?.edges?.get(0)?.node?.id?.decode()?.split("/")?.last()!!
            )
        }
    }

    private fun setNotifyBtn(isOutOfStock: Boolean) {
        // With restock alerts on, only the notify button changes; otherwise an out-of-stock
        // variant greys out and disables add-to-cart with the sold-out text.
        if (AppFeatures.isRestockMasterEnabled) {
            if (isOutOfStock) {
                binding.btnNotify.beVisible()
                notifyMeDialogDesign?.buttonSetting?.let {
                    binding.btnNotify.setBackgroundColor(Color.parseColor(it.btnBgcolor))
                    binding.btnNotify.setTextColor(Color.parseColor(it.btnTextColor))
                }
                binding.btnNotify.text =
                    notifyMeDialogDesign?.buttonSetting?.btnText ?: "Out Of Stock"
                // Theme colours are applied when the label is the default "Out Of Stock" text.
                if (binding.btnNotify.text == "Out Of Stock") {
                    binding.btnNotify.setBackgroundThemeColor(
                        mAppButton?.bgColor,
                        mAppButton?.bgColor
                    )
                    binding.btnNotify.setTextThemeColor(
                        mAppButton?.textColor,
                        mAppButton?.textColor
                    )
                }
            } else {
                binding.btnNotify.beGone()
            }
        } else if (isOutOfStock) {
            binding.btnAddToCart.setBackgroundColor(Color.parseColor("#d1d1d1"))
            binding.btnAddToCart.setTextColor(Color.parseColor("#FFFFFF"))
            BaseApplication.language?.soldOut?.let {
                binding.btnAddToCart.text = it
            } ?: run {
                setButtonText("SOLD OUT")
            }
            binding.btnAddToCart.isEnabled = false
        } else {
            binding.btnAddToCart.setBackgroundThemeColor(mAppButton?.bgColor, mAppButton?.bgColor)
            binding.btnAddToCart.setTextThemeColor(mAppButton?.textColor, mAppButton?.textColor)
        }
    }

    /**
     * Layers 0 and 1 become grey and layer 2, the filled stars, takes the configured rating
     * colour, yellow by default; the drawable needs at least three layers.
     */
    private fun setRatingLayerColor(drawable: LayerDrawable) {
        DrawableCompat.setTint(
            drawable.getDrawable(0),
            Color.parseColor("#D6D6D6")
        )
        DrawableCompat.setTint(
            drawable.getDrawable(1), Color.parseColor("#D6D6D6")
        )
        val drawableColor =
            drawable.getDrawable(2) // for filled stars
        DrawableCompat.setTint(
            drawableColor,
            Color.parseColor(BaseApplication.hulkReviewDisplaySettings?.ratingColor ?: "#FFFF00")
        )
    }

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(false)
        }
        binding.textViewToolBarTitle.beGone()
        binding.imageLeftMenu.beVisible()
        binding.imageLeftMenu.setImageResource(R.drawable.ic_back)
        // Back goes through onBackPressed, which first closes the review image layer when it is
        // open.
        binding.imageLeftMenu.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setUpLimeSpotProductRecommendations(limeSpotDataList: ArrayList<LimeSpotData>) {
        // The field is replaced with the given list and the adapter is refreshed.
        this.limeSpotDataList = limeSpotDataList
        limeSpotAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun setUpNoProductsView() {
        // Shows the box placeholder, hides the bookmark and the placeholder button.
        binding.progressBar.beGone()
        binding.layoutPlaceHolder.apply {
            mainLayout.beVisible()
            bookmarkMenu?.isVisible = false
            binding.layoutPlaceHolder.buttonPlaceHolder.beGone()
            val placeholderRequest = Glide.with(this@ProductDetailActivity).load(R.drawable.ic_box)
            placeholderRequest.into(binding.layoutPlaceHolder.ivPlaceholderImage)

            mLanguage?.noProductToCategory?.let { tvPlaceholderMessage.text = it }
            tvPlaceholderMessage.text = "Product details not available"
        }

    }

    /**
     * Runs for both intent paths. The pager has to exist before initVariants, because variant
     * changes move the slider and read sliderImageList.
     */
    private fun setUpProductData() {

        // The plain product id: the last "/" segment of the decoded global id.
        decodedProductId = productData?.id?.decode()?.split("/")?.last()
        sendAnalytics()

        setUpPagerData()
        initVariants()
        setupCustomBlocks()

        // The vendor, stepper and compare price are shown or hidden by page settings.
        pageSettings?.let { settings ->
            if (settings.isVendor)
                productData?.vendor?.let { binding.tvVendorName.text = it }
            else
                binding.tvVendorName.beGone()
        }

        pageSettings?.let { settings ->
            if (settings.isQuantity)
                binding.viewNumberStepper.beVisible()
            else
                binding.viewNumberStepper.beGone()
        }

        pageSettings?.let { settings ->
            if (settings.isComparePrice)
                binding.tvOldPrice.beVisible()
            else
                binding.tvOldPrice.beGone()
        }

        productData?.title?.let { binding.tvProductTitle.text = it }

        // The content becomes visible only after all the setup above.
        binding.progressBar.beGone()
        binding.scrollView.beVisible()
        binding.stickyView.beVisible()
    }

    private fun setUpProductRecommendations(list: ArrayList<ShopifyProductNode>) {
        // The first collection section's data styles the recommendation cards, or defaults when
        // none exist.
        val data: AppSectionData = if (collectionSetting?.isNotEmpty()!!) {
            collectionSetting?.get(0)?.data!!
        } else {
            AppSectionData()
        }

        val adapter1 = MoreProductAdapter(this,list,data,data.showComparePrice,
            showVendor = data.showVendor,data.imageViewType,data.productImageType) {
            it.id?.let { productId ->
                startActivity(
                    Intent(
                        this, ProductDetailActivity::class.java
                    ).putExtra("ProductKey", productId)
                )
            }
        }

        binding.rvRecommendedProducts.adapter = adapter1
        binding.rvRecommendedProducts.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

    }

    private fun setUpRelatedProducts(edge: ShopifyProductEdge?) {

        // A missing or empty heading hides the title; recommendations show only when the response
        // has some.
        if (pageSettings?.isRelatedProduct == true ){
            pageSettings?.relatedProductHeading?.let { heading ->
                if (heading != ""){
                    binding.tvAlsoLike.text = heading
                }else{
                    binding.tvAlsoLike.beGone()
                }
            }?: binding.tvAlsoLike.beGone()

            edge?.productRecommendations?.let {
                if (it.isNotEmpty()){
                    binding.tvAlsoLike.beVisible()
                    binding.rvRecommendedProducts.beVisible()
                    setUpProductRecommendations(it)
                }else{
                    hideRecommendationBlock()
                }
            }?: hideRecommendationBlock()
        } else{
            hideRecommendationBlock()
        }

        // LimeSpot sections are rebuilt from scratch: cleared, a fresh adapter, then a new auth.
        if (AppFeatures.isLimeSpotEnable()){
            limeSpotDataList.clear()
            initLimeSpotProductAdapter()
            doLimeSpotUserAuthentication()
        }

    }
    private fun setUpReviewsData() {
        // The adapter is rebuilt each time any source delivers reviews, with all four lists passed
        // by reference.
        binding.layoutReviews.beVisible()
        if ((yotPoReviews.isNullOrEmpty() && judgeMeReviews.isNullOrEmpty() && stampedIoReviews.isNullOrEmpty()) && (hulkReviews.isNullOrEmpty())) {
            binding.tvReviews.beGone()
            binding.tvViewAllReviews.beGone()
            binding.layoutNoReviews.beVisible()
        } else {
            binding.tvViewAllReviews.beVisible()
            binding.rvReviews.beVisible()
            binding.rvReviews.layoutAnimation = null
            binding.rvReviews.animation = null
            binding.rvReviews.itemAnimator = null
            binding.rvReviews.layoutManager =
                LinearLayoutManager(this@ProductDetailActivity)
            binding.rvReviews.isNestedScrollingEnabled = true
            ratingDialogReviewsAdapter = ProductDetailReviewsAdapter(this@ProductDetailActivity,
                yotPoReviews,
                judgeMeReviews, stampedIoReviews, hulkReviews, { imagePos, pos, view ->
                    val hulkMediaEdge = ArrayList<ShopifyMediaEdge>()
                    // Each review media entry is wrapped as a media edge so the product viewer can
                    // show it; type "video", in any case, becomes VIDEO and anything else IMAGE.
                    hulkReviews[pos].media?.forEach {
                        val hulkMedia = ShopifyMediaEdge()
                        val hulkMediaNode = ShopifyMediaNode()
                        val hulkMediaSource = ArrayList<ShopifyMediaSource>()
                        val shopifyImage = ShopifyImageNode()
                        shopifyImage.originalSrc = it.src
                        val source = ShopifyMediaSource()
                        source.url = it.src
                        hulkMediaSource.add(source)
                        hulkMediaNode.mediaContentType =
                            if (it.type.equals("video", true)) "VIDEO" else "IMAGE"
                        hulkMediaNode.image = shopifyImage
                        hulkMediaNode.sources = hulkMediaSource
                        hulkMedia.node = hulkMediaNode
                        hulkMediaEdge.add(hulkMedia)
                    }
                    onSliderImageClick(imagePos, view, hulkMediaEdge)
                }, {
                    // Guests are sent to login with the product id so they can come back;
                    // logged-in users send the vote.
                    if (isLoggedIn(preference)) {
                        val body = HulkReviewsHelpfulRequestBody()
                        // A repeated "helpful" vote clears the customer's vote
                        body.helpful =
                            if (hulkReviews[it].helpfuls?.customerResponse == true) null else true
                        mViewModel.addHulkAppsReviewsHelpful(
                            hulkReviewService,
                            AppFeatures.hulkReviewAPIKey,
                            Utils.convertBase64toID(getUserId(preference)),
                            hulkReviews[it].id.toString(),
                            body
                        )
                    } else {
                        startActivity(
                            Intent(this@ProductDetailActivity, LoginActivity::class.java)
                                .putExtra("loginFrom", "productDetails")
                                .putExtra("ProductKey", productData?.id)
                        )
                    }
                }, {
                    if (isLoggedIn(preference)) {
                        val body = HulkReviewsHelpfulRequestBody()
                        // A repeated "not helpful" vote clears the customer's vote
                        body.helpful =
                            if (hulkReviews[it].helpfuls?.customerResponse == false) null else false
                        mViewModel.addHulkAppsReviewsHelpful(
                            hulkReviewService,
                            AppFeatures.hulkReviewAPIKey,
                            Utils.convertBase64toID(getUserId(preference)),
                            hulkReviews[it].id.toString(),
                            body
                        )
                    } else {
                        startActivity(
                            Intent(this@ProductDetailActivity, LoginActivity::class.java)
                                .putExtra("loginFrom", "productDetails")
                                .putExtra("ProductKey", productData?.id)
                        )
                    }
                })
            binding.rvReviews.adapter = ratingDialogReviewsAdapter
        }
        // The view-all link stays visible when reviews or questions exist, even if the lists above
        // are empty.
        if (hulkReviews.isNotEmpty() || hulkQuestions.isNotEmpty()) {
            binding.tvViewAllReviews.beVisible()
        }
    }

    private fun setUpVolumeDiscountInformation(volumeDiscountInfo: VolumeDiscountInfo) {
        // Adds a header row at index 0 of the response's own list: levels for 2 and 5 items become
        // header, 2, 5.
        volumeDiscountInfo.offerLevels?.let { offerLevels ->
            if (offerLevels.isNotEmpty()) {
                binding.rvVolumeDiscount.beVisible()
                // Header row of the discount table
                val vdOfferLevel = VDOfferLevel()
                vdOfferLevel.quantity = "Minimum Qty"
                vdOfferLevel.price = "Discount"
                offerLevels.add(0, vdOfferLevel)
                val vdInformationAdapter =
                    VDInformationAdapter(this@ProductDetailActivity, offerLevels, volumeDiscountInfo)
                binding.rvVolumeDiscount.adapter = vdInformationAdapter
                binding.rvVolumeDiscount.layoutManager =
                    LinearLayoutManager(this@ProductDetailActivity)
            } else {
                binding.rvVolumeDiscount.beGone()
            }
        }
    }

    private fun setupCustomBlocks() {
        // Custom blocks come from page settings, plus the size guide block when enabled.
        val blocks = pageSettings?.customBlocks
        customBlocksList = ArrayList()
        if (!blocks.isNullOrEmpty()) {
            customBlocksList?.addAll(blocks)
        }
        setupKiwiApp()
        if (!customBlocksList.isNullOrEmpty()) {
            customBlocksAdapter = CustomBlocksAdapter(
                this@ProductDetailActivity,
                customBlocksList!!
            ) {
                if (it.type == "product" && it.field == "description") {
                    launchDescriptionBottomSheet(
                        (it.title ?: "Description"),
                        productData?.descriptionHtml ?: ""
                    )
                } else if (it.type == "product" && it.field == "metafield") {
                    val list =
                        metaFieldsList?.filter { field -> field.key == it.metaFieldKey && field.namespace == it.metaFieldNameSpace }
                    if (list?.isNotEmpty() == true) {
                        // A meta field without a value does nothing.
                        val value = list[0].value ?: return@CustomBlocksAdapter
                        // A URL value opens in the web view; any other value is shown as text in
                        // the sheet.
                        if (Utils.isValidUrl(value)) {
                            startActivity(
                                Intent(this@ProductDetailActivity, WebViewActivity::class.java).putExtra(
                                    "webUrl", value
                                )
                            )
                        } else {
                            launchDescriptionBottomSheet(it.title!!, value)
                        }
                    }
                } else if (it.type == "page") {
                    val domain = BaseApplication.appDomain ?: return@CustomBlocksAdapter
                    // The page URL is the domain plus "/pages/" plus the handle; a missing piece
                    // ends the handler.
                    val url = (domain.domain ?: return@CustomBlocksAdapter) +
                            "/pages/" + (it.link?.handle ?: return@CustomBlocksAdapter)
                    if (Utils.isValidUrl(url)) {
                        startActivity(
                            Intent(
                                this@ProductDetailActivity,
                                WebViewActivity::class.java
                            ).putExtra("webUrl", url)
                        )
                    }
                } else if (it.type == "KIWI") {
                    // Vendor and product type are URL-encoded; the numeric product id and the shop
                    // go in as they are.
                    val url =
                        "https://app.kiwisizing.com/size?shop=${BaseApplication.DEV_URL}&product=${decodedProductId}&vendor=${Uri.encode(productData?.vendor)}&type=${Uri.encode(productData?.productType)}&source=hulkapp"
                    startActivity(
                        Intent(
                            this@ProductDetailActivity,
                            WebViewActivity::class.java
                        ).putExtra(
                            "webUrl", url
                        )
                            .putExtra("title", productData?.title)
                    )
                }
            }
            binding.rvExtraBlocks.layoutManager = LinearLayoutManager(this)
            binding.rvExtraBlocks.adapter = customBlocksAdapter
        }
    }

    private fun setupKiwiApp() {
        AppFeatures.apply {
            // Adds a synthetic block of type "KIWI" that the click handler above recognises.
            if (isKiwiSizeEnabled)
                customBlocksList?.add(
                    AppProductCustomBlock().apply {
                        this.type = "KIWI"
                        this.title = "See Size Guides for more details"
                    }
                )
        }
    }

    private fun setupQuestionsData(
    ) {
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvQuestions.layoutManager = linearLayoutManager
        ratingDialogQuestionsAdapter =
            ProductDetailQuestionsAdapter(
                this@ProductDetailActivity,
                hulkQuestions, { position ->
                    //Helpful
                    if (isLoggedIn(preference)) {
                        mViewModel.addHulkAppsQuestionsHelpful(
                            hulkReviewService, AppFeatures.hulkReviewAPIKey,
                            Utils.convertBase64toID(getUserId(preference)),
                            hulkQuestions[position].id.toString(),
                            HulkReviewsHelpfulRequestBody().apply {
                                this.helpful =
                                    if (hulkQuestions[position].helpful?.customerResponse == true) {
                                        null
                                    } else {
                                        true
                                    }
                            }
                        )
                    } else {
                        startActivity(
                            Intent(
                                this@ProductDetailActivity,
                                LoginActivity::class.java
                            ).putExtra("loginFrom", "productDetails")
                                .putExtra("ProductKey", productData?.id)
                        )
                    }
                }, { position ->
                    //Not Helpful
                    if (isLoggedIn(preference)) {
                        mViewModel.addHulkAppsQuestionsHelpful(
                            hulkReviewService, AppFeatures.hulkReviewAPIKey,
                            Utils.convertBase64toID(getUserId(preference)),
                            hulkQuestions[position].id.toString(),
                            HulkReviewsHelpfulRequestBody().apply {
                                this.helpful =
                                    if (hulkQuestions[position].helpful?.customerResponse == false) {
                                        null
                                    } else {
                                        false
                                    }
                            }
                        )
                    } else {
                        startActivity(
                            Intent(
                                this@ProductDetailActivity,
                                LoginActivity::class.java
                            ).putExtra("loginFrom", "productDetails")
                                .putExtra("ProductKey", productData?.id)
                        )
                    }
                })

        binding.rvQuestions.adapter = ratingDialogQuestionsAdapter
        // The view-all link shows when reviews exist.
        if (hulkReviews.isNotEmpty()) {
            binding.tvViewAllReviews.beVisible()
        }

    }

    private fun showCreateHulkQuestionDialog() {
        // A new dialog and new field references are created on every opening.
        val createQuestionDailogView: View =
            inflater.inflate(R.layout.dialog_hulk_question, null)
        val innerDialog = AlertDialog.Builder(this@ProductDetailActivity)
        innerDialog.setView(createQuestionDailogView).setCancelable(true)
        mCreateHulkQuestionDialog = innerDialog.create()
        mCreateHulkQuestionDialog?.show()
        val ivClose = createQuestionDailogView.findViewById<View>(R.id.ivClose) as ImageView
        val buttonSubmit: Button = createQuestionDailogView.findViewById<View>(R.id.buttonSubmit) as ButtonsView
        val txtName = createQuestionDailogView.findViewById<View>(R.id.txtName) as TextView
        val txtEmail = createQuestionDailogView.findViewById<View>(R.id.txtEmail) as TextView
        val txtQuestion = createQuestionDailogView.findViewById<View>(R.id.txtQuestion) as TextView
        etHulkQAName = createQuestionDailogView.findViewById<View>(R.id.etName) as AppCompatEditText
        etHulkQAEmail = createQuestionDailogView.findViewById<View>(R.id.etEmail) as AppCompatEditText
        etHulkQAQuestion = createQuestionDailogView.findViewById<View>(R.id.etQuestion) as AppCompatEditText

        buttonSubmit.text = hulkReviewSetting?.language?.modal?.submit ?: "Submit"
        txtName.text = hulkReviewSetting?.language?.modal?.name ?: "Name:"
        txtEmail.text = hulkReviewSetting?.language?.modal?.email ?: "Email:"
        txtQuestion.text =
            hulkReviewSetting?.language?.modal?.questions ?: "Your Question:"

        buttonSubmit.setOnClickListener {
            if (Utils.checkConnection(this@ProductDetailActivity)) {
                Utils.hideKeyBoard(
                    this@ProductDetailActivity,
                    etHulkQAQuestion!!
                )
                // Only a valid form sends the question.
                if (validateAskQuestionForm()) {
                    createHulkQuestion()
                }
            } else {
                val constraintLayout = binding.constraintLayout
                val message = mLanguage?.noInternetConnection
                // Only show the offline notice when a translated message is available
                if (!message.isNullOrEmpty()) {
                    Snackbar.make(
                        constraintLayout,
                        message,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

        }

        ivClose.setOnClickListener {
            mCreateHulkQuestionDialog?.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRateDialog() {
        // Every list and total goes through the intent as extras, so their elements must be
        // serializable for putExtra to accept them.
        startActivity(
            Intent(this, ViewAllReviewActivity::class.java)
                .putExtra("isYotPoEnabled", isYotPoEnabled)
                .putExtra("isJudgeMeEnable", isJudgeMeEnable)
                .putExtra("isStampedIOEnable", isStampedIOEnable)
                .putExtra("isHulkReviewEnable", isHulkReviewEnable)
                .putExtra("productData", productData)
                .putExtra("yotPoReviews", yotPoReviews)
                .putExtra("judgeMeReviews", judgeMeReviews)
                .putExtra("stampedIoReviews", stampedIoReviews)
                .putExtra("hulkReviews", hulkReviews)
                .putExtra("hulkQuestions", hulkQuestions)
                .putExtra("yotPoTotalReview", yotPoTotalReview)
                .putExtra("judgeMeTotalReview", judgeMeTotalReview)
                .putExtra("stampedIoTotalReview", stampedIoTotalReview)
                .putExtra("hulkTotalReview", hulkTotalReview)
                .putExtra("yotPoAverage", yotPoAverage)
                .putExtra("judgeMeAverage", judgeMeAverage)
                .putExtra("stampedIOAverage", stampedIOAverage)
                .putExtra("hulkAverage", hulkAverage)
        )
    }
///////////////////////////////////////////////////////////////////////////////////////////
@SuppressLint("InflateParams")
    private fun showWriteRatingDialog() {
        // Media settings decide whether uploads are offered and which file types the hint names.
        val imageSetting: Boolean = hulkReviewSetting?.displaySettings?.image ?: false
        val videoSetting: Boolean = hulkReviewSetting?.displaySettings?.video ?: false

        mAddReviewDialog = Dialog(this)
        mAddReviewDialog?.setContentView(R.layout.bottom_sheet_write_review)
        mAddReviewDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mAddReviewDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mAddReviewDialog?.window?.setGravity(Gravity.CENTER)
        mAddReviewDialog?.setCancelable(true)

        val ivClose = mAddReviewDialog?.findViewById<ImageView>(R.id.ivClose)

        ivClose!!.setOnClickListener {
            mAddReviewDialog?.dismiss()
        }

        reviewRatingBar = mAddReviewDialog?.findViewById(R.id.reviewRatingBar)
        reviewProgressBar= mAddReviewDialog?.findViewById(R.id.progressBar)
        // Starts at one star, so the zero-rating check only fails if the user clears the stars.
        reviewRatingBar?.setRating(1f)
        val get_start_name_layout = mAddReviewDialog!!.findViewById<View>(R.id.label_name) as TextInputLayout
        val get_start_email_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.label_email) as TextInputLayout
        val get_start_title_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.label_title) as TextInputLayout
        val get_start_message_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.label_message) as TextInputLayout

        val select_media_txt = mAddReviewDialog!!.findViewById<View>(R.id.txt_select_media) as AppCompatTextView
        val get_start_custom_fields_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.list_custom_fields) as LinearLayout
        val select_media_layout =
            mAddReviewDialog!!.findViewById<View>(R.id.layout_file) as ConstraintLayout
        val select_media_listView =
            mAddReviewDialog!!.findViewById<View>(R.id.rvMedia) as RecyclerView
        val select_media_file = mAddReviewDialog!!.findViewById<View>(R.id.bgUpload) as LinearLayout
        etName = mAddReviewDialog?.findViewById(R.id.et_name)
        etEmail = mAddReviewDialog?.findViewById(R.id.et_email)
        etTitle = mAddReviewDialog?.findViewById(R.id.et_title)
        etMessage = mAddReviewDialog?.findViewById(R.id.et_message)
        tvWriteReview = mAddReviewDialog?.findViewById(R.id.tvWriteReview)
        tvLabelReview = mAddReviewDialog?.findViewById(R.id.tvLabelReview)
        btnSubmitReview = mAddReviewDialog?.findViewById(R.id.btn_submit_review)
        tvWriteReview!!.setTextFontSizeColor(1)
        tvLabelReview!!.setTextFontSizeColor(1)
        get_start_name_layout?.setTextFontColor(2)
        get_start_email_layout?.setTextFontColor(2)
        get_start_title_layout?.setTextFontColor(2)
        get_start_message_layout?.setTextFontColor(2)
        etName!!.setTextFontSizeColor(2)
        etEmail!!.setTextFontSizeColor(2)
        etTitle!!.setTextFontSizeColor(2)
        etMessage!!.setTextFontSizeColor(2)

        select_media_txt!!.setTextFontSizeColor(2)

        // The general language labels are used when any other source is on or Hulk is off;
        // otherwise the Hulk modal labels with English defaults.
        if (isYotPoEnabled || isJudgeMeEnable || isStampedIOEnable || !isHulkReviewEnable) {
            tvWriteReview!!.text = mLanguage?.reviewPopupTitle ?: ""
            tvLabelReview!!.text = mLanguage?.ratingTitle ?: ""
            get_start_name_layout?.hint = mLanguage?.reviewName ?: ""
            get_start_email_layout?.hint = mLanguage?.email ?: ""
            get_start_title_layout?.hint = mLanguage?.reviewTitle ?: ""
            get_start_message_layout?.hint = mLanguage?.messageText ?: ""
            btnSubmitReview!!.text = mLanguage?.submitReviewButton ?: ""
        } else {
            val mHulkAppReviewLabels = hulkReviewSetting?.language?.modal
            get_start_name_layout?.hint = mHulkAppReviewLabels?.name ?: "Full Name"
            get_start_title_layout?.hint = mHulkAppReviewLabels?.title ?: "Review Title"
            get_start_email_layout?.hint = mHulkAppReviewLabels?.email ?: "Email Address"
            get_start_message_layout?.hint = mHulkAppReviewLabels?.body ?: "Body"
            btnSubmitReview!!.text = mHulkAppReviewLabels?.submit ?: "Submit a review"
            tvLabelReview!!.text = mHulkAppReviewLabels?.rating ?: "How would you rate this item?"
            tvWriteReview!!.text = mHulkAppReviewLabels?.header ?: "Write a review"

            //RatingBar Star Size
            reviewRatingBar?.setIcons(
                resources.getDimension(R.dimen._40sdp).toInt(),
                resources.getDimension(R.dimen._28sdp).toInt(),
                resources.getDimension(R.dimen._1sdp).toInt(),
                resources.getDimension(R.dimen._3sdp).toInt()
            )
        }

        val bgColor = mAppButton?.bgColor
        ButtonColors.applyBackground(bgColor, bgColor, btnSubmitReview!!)
        val textColor = mAppButton?.textColor
        ButtonColors.applyTextColor(textColor, textColor, btnSubmitReview!!)

        // Uploads appear only when Hulk is the sole source and images or videos are allowed.
        if ((!isYotPoEnabled && !isJudgeMeEnable && !isStampedIOEnable) && (imageSetting || videoSetting)) {
            select_media_layout!!.beVisible()
        } else {
            select_media_layout!!.beGone()
        }
        if (imageSetting && videoSetting) {
            select_media_txt.text = "Click here to upload image/video\n(The file must of type jpg, jpeg, png or mp4 and of size 10 MB)"
        } else if (imageSetting) {
            select_media_txt.text = "Click here to upload image\n(The file must of type jpg, jpeg, png)"
        } else if (videoSetting) {
            select_media_txt.text = "Click here to upload video\n(The file must of type mp4 and of size 10 MB)"
        }

        var mediaAdapter: AdapterReviewMediaView? = null
        // Removing an item swaps the media grid and the upload box as the list empties or fills.
        mediaAdapter = AdapterReviewMediaView {
            hulkAppFiles.removeAt(it)
            mediaAdapter?.setData(hulkAppFiles)
            select_media_listView.viewVisibility(hulkAppFiles.size > 0)
            select_media_file.viewVisibility(hulkAppFiles.size <= 0)
        }
        // Picked media are shown three per row.
        select_media_listView!!.layoutManager = GridLayoutManager(this, 3)
        select_media_listView.adapter = mediaAdapter
        mediaAdapter.setData(hulkAppFiles)

        // One input is built per custom field; its view id is the field's order and it is recorded
        // for validation and submission.
        if (hulkReviewCustomFields?.isNotEmpty() == true) {
            get_start_custom_fields_layout!!.beVisible()
            customFieldViews.clear()
            val ltp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Margins are raw pixels.
            ltp.setMargins(12, 54, 12, 0)
            val etp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            for (fieldData in hulkReviewCustomFields!!) {
                val inputLayout = TextInputLayout(this)
                inputLayout.isHintAnimationEnabled = true
                inputLayout.isHintEnabled = true
                inputLayout.hint = fieldData.name?.uppercase(Locale.getDefault())
                inputLayout.isFocusableInTouchMode = true
                inputLayout.setHintTextAppearance(R.style.text_section_hint)
                inputLayout.setTextFontColor(2)
                inputLayout.layoutParams = ltp
                val etGet = TextInputEditText(inputLayout.context)
                etGet.id = fieldData.order
                etGet.imeOptions = EditorInfo.IME_ACTION_NEXT
                etGet.setPadding(
                    Utils.pxToDp(this, 0f).toInt(), Utils.pxToDp(this, 220f).toInt(), Utils.pxToDp(
                        this, 0f
                    ).toInt(), Utils.pxToDp(this, 75f).toInt()
                )
                etGet.setTextFontSizeColor(2)
                etGet.setBackgroundResource(0)
                etGet.inputType = InputType.TYPE_CLASS_TEXT
                customFieldViews.add(HulkAppCustomFields(etGet, fieldData.id!!, fieldData.name!!))
                inputLayout.addView(etGet, etp)
                get_start_custom_fields_layout.addView(inputLayout)
            }
        } else {
            get_start_custom_fields_layout!!.beGone()
        }

        // Both permissions must be granted before the picker opens.
        select_media_file!!.setOnClickListener {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            OpenMediaPicker(this@ProductDetailActivity, imageSetting, videoSetting,
                                ObjectRef<AdapterReviewMediaView>().apply { element = mediaAdapter },
                                select_media_listView, select_media_file)()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest?>?, token: PermissionToken
                    ) {
                        // Continues the request so the system prompt is shown.
                        token.continuePermissionRequest()
                    }
                }).check()

        }
        //Submit Review Button Click Listener
        btnSubmitReview?.setOnClickListener {
            onSubmitReviewClick(get_start_message_layout!!)
        }
        mAddReviewDialog?.show()

    }

    fun checkProductAvailableOrNot(available: Boolean, cartModel: CartModel) {

        addToCartController?.checkIfProductIsAvailableOrNot(cartModel, available)
    }

    private fun onCloseReviewDialogClick() {
        mAddReviewDialog?.dismiss()
    }

    // Attaching review media needs camera, storage and audio access first
    private fun onUploadReviewMediaClick(
        allowPhotos: Boolean,
        allowVideos: Boolean,
        adapter: ObjectRef<AdapterReviewMediaView>,
        rvMedia: RecyclerView,
        bgUpload: LinearLayout
    ) {
        checkPermissions(
            arrayOf(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO",
                "android.permission.VIBRATE"
            ),
            OpenMediaPicker(this, allowPhotos, allowVideos, adapter, rvMedia, bgUpload)
        )
    }

    private fun onSubmitReviewClick(labelMessage: TextInputLayout) {
        // Offline nothing happens; the source order matches callReviewsApi.
        if (Utils.checkConnection(this)) {
            Utils.hideKeyBoard(this, labelMessage)
            if (isYotPoEnabled) {
                if (validateWriteReviewForm()) {
                    createYotPoRating()
                }
            } else if (isJudgeMeEnable) {
                if (validateWriteReviewForm()) {
                    createJudgeMeRating()
                }
            } else if (isStampedIOEnable) {
                if (validateWriteReviewForm()) {
                    createStampedIOReview()
                }
            } else if (isHulkReviewEnable && validateWriteReviewForm()) {
                // Every custom field must be non-empty after trimming; the first empty one takes
                // focus and names itself in the toast.
                for (fields in customFieldViews) {
                    if (TextUtils.isEmpty(fields.editText.text.toString().trim())) {
                        fields.editText.requestFocus()
                        (fields.hint + " can't be empty!").showToast(this)
                        return
                    }
                }
                createHulkMeRating()
            }
        }
    }

    private fun validateAskQuestionForm(): Boolean {
        // Checks name, email, email format and question in that order, stopping at the first
        // failure.
        if (etHulkQAName!!.text.toString().trim() == "") {
            "Name can't be blank".showToast(this)
            etHulkQAName?.requestFocus()
            return false
        }
        if (etHulkQAEmail!!.text.toString().trim() == "") {
            "Email can't be blank".showToast(this)
            etHulkQAEmail?.requestFocus()
            return false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(etHulkQAEmail!!.text.toString()).matches()) {
            "Please enter valid email".showToast(this)
            etHulkQAEmail?.requestFocus()
            return false
        }
        if (etHulkQAQuestion!!.text.toString().trim() == "") {
            "Question can't be blank".showToast(this)
            return false
        }
        return true
    }

    private fun validateWriteReviewForm(): Boolean {
        // Returns at the first failing rule: rating 3 with an empty name shows "Please enter your
        // name".
        val errorMessage = when {
            reviewRatingBar!!.rating == 0f -> "Please provide rating"
            etName!!.text.toString().trim() == "" -> "Please enter your name"
            etEmail!!.text.toString().trim() == "" -> "Please enter your email"
            !Patterns.EMAIL_ADDRESS.matcher(etEmail!!.text.toString()).matches() -> "Please enter valid email"
            etTitle!!.text.toString().trim() == "" -> "Please enter title"
            etMessage!!.text.toString().trim() == "" -> "Please enter message"
            else -> return true
        }
        errorMessage.showToast(this)
        return false
    }

    fun variantOptionsDialog(
        list: ArrayList<String>,
        options: ShopifyOptions,
        optionIndex: Int,
        selectedPosition: Int
    ) {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
        val tvSheetTitle = view.findViewById<View>(R.id.tv_sheet_title) as TextView
        val rvSheetList = view.findViewById<View>(R.id.bottom_sheet_list) as RecyclerView
        tvSheetTitle.setTextFontSizeColor(this, BaseApplication.appSubHeadingFont)
        options.name?.let { tvSheetTitle.text = it }
        // The ref lets the handler, created before the adapter, reach the adapter once it exists.
        val adapter = ObjectRef<BottomSheetAdapter>()
        adapter.element = BottomSheetAdapter(
            this,
            list,
            VariantOptionSelectedHandler(options, list, this, optionIndex, adapter, dialog)
        )
        rvSheetList.adapter = adapter.element
        rvSheetList.layoutManager = LinearLayoutManager(this)
        // Highlights the currently selected value.
        adapter.element.updateTextData(selectedPosition)
        dialog.setContentView(view)
        dialog.show()
    }

    private fun variantsDropDownType() {
        val options = productData?.options

        // A first value of "Default Title" means a single plain variant, so no picker is shown and
        // stock comes from the first variant.
        if (options != null) {
            variantOptionsList.addAll(options)
            if (variantOptionsList[0].values?.isNotEmpty() == true) {
                if (variantOptionsList[0].values?.get(0) != "Default Title") {
                    variantsAdapter =
                        ProductVariantsAdapter(variantOptionsList, VariantDropdownSelectedHandler(options, this))
                    binding.rvVariantsList.adapter = variantsAdapter
                    binding.rvVariantsList.layoutManager = GridLayoutManager(this, 2)

                    // The refresh runs in a coroutine and the early return skips the fallback
                    // price below.
                    GlobalScope.launch { refreshVariantDropdown(this@ProductDetailActivity) }
                    return
                } else {
                    if (productData?.variants?.edges?.get(0)?.node?.isAvailableForSale == true) {
                        BaseApplication.language?.addToCartButton?.let {
                            binding.btnAddToCart.text = it
                        } ?: setButtonText("ADD TO CART")
                        binding.btnAddToCart.isEnabled = true
                        setNotifyBtn(false)
                    } else {
                        setNotifyBtn(true)
                    }
                }
            }
            setDefaultTitlePrice()
        }
    }

    private fun variantsRadioType() {
        val options = productData?.options
        if (options != null) {
            variantOptionsList.addAll(options)
            if (variantOptionsList[0].values?.isNotEmpty() == true) {
                // Same "Default Title" rule as the dropdown style.
                if (variantOptionsList[0].values?.get(0) != "Default Title") {
                    variantsDDAdapter = QuickViewOptionsAdapter(this, variantOptionsList) {
                        getSelectedVariantRadio()
                    }
                    binding.rvVariantsList.layoutManager = LinearLayoutManager(this)
                    binding.rvVariantsList.adapter = variantsDDAdapter
                    // The refresh runs in a coroutine and the early return skips the fallback
                    // price below.
                    GlobalScope.launch { refreshVariantRadio(this@ProductDetailActivity) }
                    return
                } else {
                    if (productData?.variants?.edges?.get(0)?.node?.isAvailableForSale == true) {
                        BaseApplication.language?.addToCartButton?.let {
                            binding.btnAddToCart.text = it
                        } ?: setButtonText("ADD TO CART")
                        binding.btnAddToCart.isEnabled = true
                        setNotifyBtn(false)
                    } else {
                        setNotifyBtn(true)
                    }
                }
            }

            setDefaultTitlePrice()
        }
    }

    override fun crossSell() {
        checkForUpSellCrossSell()

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch pops out all open tooltips over 400 ms and removes them when the animation
        // ends.
        for (tooltipView in TooltipTextView.tooltipViews) {
            try {
                popOut(tooltipView, 400, object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.rootView.removeView(tooltipView)
                        TooltipTextView.tooltipViews.remove(tooltipView)
                    }
                }).start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // Closes the review image layer before leaving the screen.
        if (binding.layoutReviewImages.isVisible()) binding.layoutReviewImages.beGone()
        else super.onBackPressed()
    }

    override fun onDestroy() {
        // Cancelling the ticker ends the slider's auto-play loop.
        sliderTicker?.cancel()
        sliderTicker = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponents()
        setToolbar()
        initViews()
        initLanguage()
        getIntentData()
        listenToViewModel()
        // Created last, after the binding, loader and database exist.
        addToCartController = AddToCartController(this, mLoader, binding.constraintLayout, database, preference, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cart -> {
                Utils.startNewActivity(this, Intent(this, ShoppingCartActivity::class.java))
            }

            R.id.menuShare -> {
                // The share text joins title, first image URL and store URL with blank lines,
                // skipping missing parts.
                var data = ""
                if (productData?.title != null) {
                    data += "${productData?.title}\n\n"
                }
                if (productData?.images?.edges?.get(0)?.node?.originalSrc != null) {
                    data += "${productData?.images?.edges?.get(0)?.node?.originalSrc}\n\n"
                }
                if (productData?.onlineStoreUrl != null) {
                    data += "${productData?.onlineStoreUrl}"
                }

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, productData?.title)
                shareIntent.putExtra(Intent.EXTRA_TEXT, data)
                startActivity(Intent.createChooser(shareIntent, "Share Using"))
            }

            R.id.menuBookmark -> {
                // Offline, only a message appears.
                if (!Utils.checkConnection(this)) {
                    val noInternetMessage = mLanguage?.noInternetConnection
                    if (!noInternetMessage.isNullOrEmpty()) {
                        SnackbarHelper.showSnackbar(binding.constraintLayout, noInternetMessage, 0, "make(this, message, length)")
                    }
                    return super.onOptionsItemSelected(item)
                }
                if (preference.isLoggedIn()) {
                    // With multiple lists, the cached lists open the sheet or are fetched first;
                    // with one list, the product is toggled.
                    if (hasMultipleWishList) {
                        if (wishLists.isNotEmpty()) {
                            selectWishListDialog()
                        } else {
                            mLoader.show()
                            wViewModel.getListOfWishLists(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                Utils.convertBase64toID(preference.getUserId()),
                                BaseApplication.DEV_URL)
                        }
                    } else {
                        mLoader.show()
                        val selectedTitle = when (variantType) {
                            "radio" -> {
                                variantsDDAdapter?.list?.joinToString(" / ", transform = optionsSelectedVariant1)
                            }

                            "dropdown" -> {
                                variantsAdapter?.list?.joinToString(" / ", transform = optionsSelectedVariant2)
                            }

                            else -> {
                                null
                            }
                        }
                        // Use the variant whose title matches the selected options, else the first variant
                        var variant: ShopifyVariantNode? = null
                        if (selectedTitle == null) {
                            variant = productData?.variants?.edges?.get(0)?.node
                        } else {
                            // The labelled return leaves run once a title match is found.
                            run breaking@{
                                productData?.variants?.edges?.filter { variantsEdge -> variantsEdge.node?.title == selectedTitle }
                                    ?.let { variantsEdges ->
                                        if (variantsEdges.isNotEmpty()) {
                                            variant = variantsEdges[0].node
                                            return@breaking
                                        } else productData?.variants?.edges?.get(0)?.node?.let { variantsItem ->
                                            variant = variantsItem
                                        }
                                    }?.run {
                                        productData?.variants?.edges?.get(0)?.node?.let { variantsNode ->
                                            variant = variantsNode
                                        }
                                    }
                            }
                        }
                        val advancedWishListRequest = AddProductToWishList().apply {
                            productId = decodedProductId
                            // variant?.id!! requires a resolved variant with an id, or this line
                            // throws. The plain id is the last "/" segment of the decoded id.
                            variantId = variant?.id!!.decode().split("/").last()
                            customerId = Utils.convertBase64toID(preference.getUserId())
                            shop = BaseApplication.DEV_URL
                        }
                        // Removal sends an empty list of ids.
                        if (isProductWishListed) {
                            advancedWishListRequest.wishListIds = ArrayList()
                            wViewModel.removeProductFromWishList(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                advancedWishListRequest)
                        } else {
                            wViewModel.addProductToWishList(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                advancedWishListRequest)
                        }
                    }
                } else {
                    // Guests use the stored UUID; without guest support the user is sent to login.
                    if (isGuestEnabled) {
                        mLoader.show()
                        val selectedTitle = when (variantType) {
                            "radio" -> {
                                variantsDDAdapter?.list?.joinToString(" / ", transform = optionsSelectedVariant3)
                            }

                            "dropdown" -> {
                                variantsAdapter?.list?.joinToString(" / ", transform = optionsSelectedVariant4)
                            }

                            else -> {
                                null
                            }
                        }

                        // Use the variant whose title matches the selected options, else the first variant
                        var variant: ShopifyVariantNode? = null
                        if (selectedTitle == null) {
                            variant = productData?.variants?.edges?.get(0)?.node
                        } else {
                            run breaking@{
                                productData?.variants?.edges?.filter { variantsEdge -> variantsEdge.node?.title == selectedTitle }
                                    ?.let { variantsEdges ->
                                        if (variantsEdges.isNotEmpty()) {
                                            variant = variantsEdges[0].node
                                            return@breaking
                                        } else productData?.variants?.edges?.get(0)?.node?.let { variantsItem ->
                                            variant = variantsItem
                                        }
                                    }?.run {
                                        productData?.variants?.edges?.get(0)?.node?.let { variantsNode ->
                                            variant = variantsNode
                                        }
                                    }
                            }
                        }
                        val advancedWishListGuestRequest = AddProductToWishListGuest().apply {
                            productId = decodedProductId
                            variantId = variant?.id!!.decode().split("/").last()
                            uuid = preference.getWishListGuestUUID()
                            shop = BaseApplication.DEV_URL
                        }
                        if (isProductWishListed) {
                            wViewModel.removeProductFromWishListGuest(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                advancedWishListGuestRequest)
                        } else {
                            wViewModel.addProductToWishListGuest(advancedWishListService,
                                AppFeatures.advancedWishListKey,
                                advancedWishListGuestRequest)
                        }
                    } else {
                        startActivity(Intent(this, LoginActivity::class.java).putExtra("loginFrom",
                            "productDetails").putExtra("ProductKey", productData?.id))
                    }
                }
            }
        }
        // The parent result is returned for every item.
        return super.onOptionsItemSelected(item)
    }
}
