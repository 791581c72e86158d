package com.bratelor.shopifymobileapp.ui.productDetail

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.example.ratingbar.ScaleRatingBar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.commons.views.swipToDismiss.StfalconImageViewer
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
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppProductCustomBlock
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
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
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReview
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.CustomBlocksAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.LimeSpotMoreProductAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailQuestionsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailReviewsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageSliderAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductSubscriptionAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.AdapterMain
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Product detail screen. It extends BaseActivity, which supplies mViewModel and getPreference()
 * used below, and implements CrossSellPopup.
 */
class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    lateinit var binding: ActivityProductDetailBinding

    var productData: ShopifyProductNode? = null

    private var adminService: RestInterface? = null
    private var judgeMeService: RestInterface? = null
    private var judgeMeAverage: Float = 0F
    private var judgeMeTotalReview: Long = 0
    private var hulkAverage: Float = 0F
    private var hulkTotalReview: Long = 0
    private var addToCartController: AddToCartController? = null

    private var judgeMeReviews: ArrayList<JudgeMeReview>? = null
    private var isYotPoEnabled = false
    private var isJudgeMeEnable = false

    private var propertiesPrice: Double = 0.0
    private var qty: Int = 0

    lateinit var adapters: AdapterMain
    private var advancedWishListService: RestInterface? = null
    private var bookmarkMenu: MenuItem? = null
    private var btnSubmitReview: MaterialButton? = null
    private var cartMenu: MenuItem? = null
    private var customBlocksAdapter: CustomBlocksAdapter? = null
    private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
    private var decodedProductId: String? = null
    private var emailNotifyDialog: DialogEmailNotify? = null
    private var etEmail: EditText? = null
    private var etHulkQAEmail: AppCompatEditText? = null
    private var etHulkQAName: AppCompatEditText? = null
    private var etHulkQAQuestion: AppCompatEditText? = null
    private var etMessage: EditText? = null
    private var etName: EditText? = null
    private var etTitle: EditText? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var hasMetaFields = false
    private var hasMultipleWishList = false
    private var hulkReviewService: RestInterface? = null
    private var inflater: LayoutInflater? = null
    private var isChangeImageOnVariantChange = false
    private var isCustomFieldFileEnable = false
    private var isGuestEnabled = false
    private var isHulkReviewEnable = false
    private var isProductWishListed = false
    private var isSubscription = false
    private var isUpSellCrossSellFromMainProduct = false
    private var judgeMeProductId: Long? = null
    private var limeSpotAdapter: LimeSpotMoreProductAdapter? = null
    private var mAdapter: ProductImageAdapter? = null
    private var mAddReviewDialog: Dialog? = null
    private var mCreateHulkQuestionDialog: AlertDialog? = null
    lateinit var mRechargeDialog: BottomSheetDialog
    lateinit var metaFieldsList: ArrayList<MetaField>
    /**
     * Holds the multipart parts built from picked files. It stays null until something assigns it.
     */
    private var multipartFiles: ArrayList<MultipartBody.Part>? = null
    private var productDiscountPrice: String? = null
    private var productImageSliderAdapter: ProductImageSliderAdapter? = null
    private var productKey: String? = null
    private var productPriceForSubscriptionDD: String? = null
    lateinit var productSubscribeIntervalUnit: String
    private var productVariantAdapter: ProductSubscriptionAdapter? = null
    private var ratingDialogQuestionsAdapter: ProductDetailQuestionsAdapter? = null
    private var ratingDialogReviewsAdapter: ProductDetailReviewsAdapter? = null
    private var reviewProgressBar: ProgressBar? = null
    private var reviewRatingBar: ScaleRatingBar? = null
    private var sIOAuthor: String? = null
    private var sIOEmail: String? = null
    private var sIORate: Float? = null
    private var sIORateMessage: String? = null
    private var sIORateTitle: String? = null
    private var selectWishListDialog: BottomSheetDialog? = null
    private var sliderActiveDot: GradientDrawable? = null
    private var sliderImageList: ArrayList<ShopifyMediaEdge>? = null
    private var sliderImages: Array<ImageView>? = null
    private var sliderNonActiveDot: GradientDrawable? = null
    private var stampedIOAverage: Float = 0F
    private var stampedIOService: RestInterface? = null
    private var stampedIoId: String? = null
    private var stampedIoTotalReview: Long = 0
    private var subscriptionId: String? = null
    var subscriptionSelected = false
    private var tabs: TabLayout? = null
    private var tvLabelReview: TextView? = null
    private var tvWriteReview: TextView? = null
    private var variantType: String? = null
    lateinit var variantsAdapter: ProductVariantsAdapter
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null
    private var viewer: StfalconImageViewer<*>? = null
    private var yotPoAverage: Float = 0F
    private var yotPoService: RestInterface? = null
    private var yotPoTotalReview: Long = 0
    private var isStampedIOEnable = false
    private var from: String? = null
    lateinit var hulkAppFiles: ArrayList<GalleryData>
    private var mHeader: AppHeader? = null
    private var mAppButton: AppButton? = null
    private var mLanguage: AppLanguage? = null
    private var pageSettings: AppSectionData? = null
    private var mIntegration: AppIntegration? = null
    private var appSizeLink: AppSizeLink? = null
    private val wishListLanguage: AdvancedWishListStoreLanguageSettings? = null
    private var wishlistSetting: AdvancedWishListStoreSettings? = null
    private val hulkReviewSetting: HulkReviewSettings? = null
    private var yotPoReviews: ArrayList<YotPoReview>? = null
    private var stampedIoReviews: ArrayList<SIOResult>? = null
    private var hulkReviews: ArrayList<HulkReviews>? = null
    private var hulkQuestions: ArrayList<HulkAppsQuestions>? = null
    private var collectionSetting: ArrayList<AppSection>? = null
    private var poSections: ArrayList<ProductOptionSection>? = null
    lateinit var variantOptionsList: ArrayList<ShopifyOptions>
    private val arrIntervalFrequencyUnit = ArrayList<String>()
    private var limeSpotDataList: ArrayList<LimeSpotData>? = null
    private var propertiesMap: HashMap<String, Any>? = null
    private var poErrors: ArrayList<String>? = null
    private var hulkReviewCustomFields: ArrayList<HulkAppsReviewsCustomFields>? = null
    private var customFieldViews: ArrayList<HulkAppCustomFields>? = null
    private var wishListIds: ArrayList<String>? = null
    private var wishLists: ArrayList<AdvancedWishListModel>? = null
    lateinit var productOptionList: ArrayList<ProductOption>
    val display = ArrayList<ProductOption>()
    private var discountRateField: ArrayList<MetaField>? = null
    private var discountPriceField: ArrayList<MetaField>? = null

    // Content type of the GraphQL request body
    private val mediaType = "application/json".toMediaTypeOrNull()
    private var sizeLink: String? = null
    private var notifyMeDialogDesign: NotifyMeDialogDesign? = null
    private var displayAmountNote = false
    private var preSelectionText: String? = null
    private var postSelectionText: String? = null
    private var myCustomStyleString: String? = null

    /**
     * api to call product details
     */
    private fun callProductDetailAPI(productKey: String) {
        var query: String
        val context = this
        // The product request is only made when a connection is available. Offline, no call is
        // made and the progress bar is not shown.
        if (Utils.checkConnection(this)) {
            binding.progressBar.beVisible()
            // productKey is passed as-is to the query builder, and the query's string form becomes
            // the JSON body sent with the mediaType declared above.
            query = GraphQLQuery.productDetailsQuery2(productKey).toString()
            val uploadImage: RequestBody = query.toRequestBody(mediaType)
            // The request body has already captured the GraphQL text on the line above, so query
            // can now hold the base URL for RestClient. Swapping these two lines would send the
            // URL as the request body.
            query = BaseApplication.GRAPH_QL_BASE_URL!!
            val apiService = RestClient(context, query).apiService
            // Both GRAPH_QL_BASE_URL and the credential's storefrontAccessToken are forced
            // non-null with !!, so this must only run after BaseApplication has set them; if
            // either is still null, this throws a NullPointerException before any request is made.
            mViewModel.getProductDetails(
                apiService,
                BaseApplication.credential?.storefrontAccessToken!!,
                uploadImage
            )
        } else {
            val message = mLanguage?.noInternetConnection
            // mLanguage or its noInternetConnection text may be missing. In that case nothing is
            // shown, so the offline state stays silent rather than showing an empty Snackbar.
            if (!message.isNullOrEmpty()) {
                Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Reports to the server that this product was seen and sends error data when the call fails
     */
    private fun callProductSeenApi() {
        // Work runs on the IO dispatcher, so the blocking network call stays off the main thread.
        // The result is never shown to the user; only errors are reported.
        CoroutineScope(Dispatchers.IO).launch {
            // The body is built once and reused, so the request sent and the body attached to any
            // error report are the same object.
            val productSeenApiBody = getProductSeenApiBody()
            // runCatching turns any exception thrown while building the client or making the call
            // into a failed Result. Errors are then reported below instead of escaping the
            // coroutine.
            val result: Result<Response<Void?>> = runCatching {
                RestClient(
                    this@ProductDetailActivity,
                    resources.getString(R.string.BASE_URL)
                ).apiService.callProductSeenApi(productSeenApiBody)
            }

            result.onSuccess {
                // A completed call can still carry an error status. Retrofit's isSuccessful is
                // false outside 200..299, so a 404 or 500 lands here and is reported with its code
                // as a string, e.g. "500".
                if (!it.isSuccessful) {
                    BaseApplication.sendErrorData(
                        "callProductSeenApi",
                        Gson().toJson(productSeenApiBody),
                        it.code().toString(),
                        Gson().toJson(it.body()) ?: "",
                        getPreference()
                    )
                }
            }

            // A failure means no HTTP response exists, so the status code is passed as an empty
            // string. The exception message is used when present, otherwise its toString(), so the
            // report is never left without text.
            result.onFailure {
                BaseApplication.sendErrorData(
                    "callProductSeenApi",
                    Gson().toJson(productSeenApiBody),
                    "",
                    it.message ?: it.toString(),
                    getPreference()
                )
            }


        }
    }

}
