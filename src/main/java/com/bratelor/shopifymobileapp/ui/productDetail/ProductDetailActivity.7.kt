package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import com.example.ratingbar.ScaleRatingBar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.models.requestBody.CreateHulkAppsQuestionRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.requestBody.YotPoCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsMedia
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaField
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyImageEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ReviewImagesPagerAdapter
import reviews.BrandReviewData

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    lateinit var binding: ActivityProductDetailBinding

    var productData: ShopifyProductNode? = null

    private var productDiscountPrice: String? = null

    private lateinit var judgeMeService: RestInterface
    private lateinit var yotPoService: RestInterface
    private lateinit var hulkReviewService: RestInterface
    private lateinit var stampedIOService: RestInterface
    private var adminService: RestInterface? = null

    private var etName: EditText? = null
    private var etEmail: EditText? = null
    private var etMessage: EditText? = null
    private var reviewRatingBar: ScaleRatingBar? = null
    private var etTitle: EditText? = null
    private var reviewProgressBar: ProgressBar? = null
    private var etHulkQAQuestion: AppCompatEditText? = null
    private var etHulkQAName: AppCompatEditText? = null
    private var etHulkQAEmail: AppCompatEditText? = null
    private var sIOAuthor: String? = null
    private var sIOEmail: String? = null
    private var sIORate: Float? = null
    private var sIORateTitle: String? = null
    private var sIORateMessage: String? = null


    var decodedProductId: String? = null

    /**
     * The cart database is created on first use, not with the activity.
     */
    private val database: CartContract by lazy { CartContract(this) }
    private var from: String? = null

    private var productKey: String? = null

    private var hasMetaFields: Boolean = false

    private var pageSettings: AppSectionData? = null

    private var mIntegration: AppIntegration? = null


    private var discountRateField: ArrayList<MetaField>? = null
    private var discountPriceField: ArrayList<MetaField>? = null

    @SuppressLint("SetTextI18n")
    private fun getJudgeMeReview(productID: kotlin.Long) {
        // This requests the first page of five reviews, and the "!!" calls throw if the Judge.me
        // domain or token is not configured.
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
                // The discount price is kept only when a discount rate field is also present, and
                // only the first price entry is used.
                productDiscountPrice = discountPriceField!![0].value
            }
        }
    }

    private fun getIntentData() {
        if (intent.extras != null) {
            if (intent.hasExtra("Product")) {
                binding.progressBar.beVisible()
                from = "fromList"
                // The "Product" extra carries the full node, so no fetch is made. The "ProductKey"
                // path below has to load it first.
                productData = intent.getSerializableExtra("Product") as ShopifyProductNode
                setUpProductData()
                getWishListProducts()
            } else if (intent.hasExtra("ProductKey")) {
                from = "fromData"
                // Meta fields are needed when any custom block reads one
                val customBlocks = pageSettings?.customBlocks
                // hasMetaFields changes only on the ProductKey path and only when pageSettings is
                // already set; otherwise it keeps its earlier value, which starts as false.
                if (customBlocks != null) {
                    hasMetaFields = customBlocks.any { it.metaFieldKey != null }
                }
                productKey = intent.getSerializableExtra("ProductKey") as String?
                if (productKey != null) {
                    launchProductDetailsAPI()
                }
            }
        }
    }

    private fun checkIfProductIsSubscribed() {
        if (Utils.checkConnection(this)) {
            // The subscription lookup runs when Recharge is on or when a custom block reads a meta
            // field, so hasMetaFields must be set before this runs. It sends the last "/" segment
            // of the decoded product id, so "a/b/123" sends "123", and the "!!" calls throw when
            // adminService, the id or the Shopify token is missing.
            if (AppFeatures.isRechargeEnable || hasMetaFields) {
                mLoader.show()
                mViewModel.getSubscriptionProduct(
                    adminService = adminService!!,
                    productId = productData?.id?.decode()
                        ?.split("/")?.last()!!,
                    shopifyToken = BaseApplication.credential?.shopifyToken!!
                )
            }

            if (AppFeatures.isRechargeEnable) {
                // Only the first variant's id is used, and the "!!" throws when the product has no
                // variant edges.
                val productId = productData?.variants?.edges?.get(0)?.node?.id?.decode()?.split("/")?.last()
                getProductVariantSubscription(false, productId!!)
                if (AppFeatures.isWishListEnabled) {
                    getProductStatusForWishLists(true)
                }
            }
        }
    }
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


    /**
     * A null productID is sent as the text "null", because toString on a nullable value does not
     * throw.
     */
    private fun getHulkReviews(productID: kotlin.Long?) {
        mViewModel.getHulkReviews(
            hulkReviewService = hulkReviewService,
            apiKey = AppFeatures.hulkReviewAPIKey!!,
            productId = productID.toString()
        )
    }

    private fun getYotPoRate() {

        // The YotPo fetch is silently skipped when there is no product id or no YotPo API key.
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
     * A null productID is sent as "null". The "!!" on the Stamped key and store hash throws when
     * either is not configured.
     */
    private fun getStampedIOReviews(productID: kotlin.Long?) {
        mViewModel.getStampedIoReviews(
            stampedIOService = stampedIOService,
            apiKeyPublic = mIntegration?.productReview?.stampedIo?.apiKeyPublic!!,
            storeHash = mIntegration?.productReview?.stampedIo?.storeHash!!,
            productId = productID.toString()
        )
    }

    private fun createJudgeMeRating() {
        val judgeMeReviewRequestBody = JudgeMeCreateReviewRequestBody().apply {
            // The "!!" calls throw unless the review dialog views have been assigned.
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

    private fun createStampedIOReview() {
        // With a null view, the "?." chain still gives a string, the text "null", while a null
        // rating bar throws below.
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

    private fun createYotPoRating() {
        val yotPoReviewRequestBody = YotPoCreateReviewRequestBody().apply {
            appkey = mIntegration?.productReview?.yotPo?.apiKey
            domain = BaseApplication.appDomain?.domain
            productId = productData?.id?.decode()?.split("/")?.last()
            productTitle = productData?.title
            productDescription = productData?.description
            productUrl = productData?.onlineStoreUrl
            productImageUrl = productData?.images?.edges?.get(0)?.node?.originalSrc
            // The name, message and title are trimmed, but the email is sent as typed.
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

    private fun fillBrandReviews(data: BrandReviewData) {
        // With no brand reviews, the review layout is left exactly as it was.
        if (data.brandDataList.isNullOrEmpty()) return
        binding.productReviewLayout.apply {

            layoutRating.beVisible()
            productReviewBar.beGone()
            layoutBrandReview.beVisible()

            ratingOverall.text = data.avgRating.toString()

            layoutBrandReview.setOnClickListener {
                openBrandReviewActivity()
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
                // A title stored as the text "null" is treated like an empty one and hidden.
                if (data.brandDataList!![0].reviewTitle.equals("null") || data.brandDataList!![0].reviewTitle.equals("")) {
                    tvReviewTitle.beGone()
                } else {
                    tvReviewTitle.text = data.brandDataList!![0].reviewTitle
                }
                tvUserName.text = data.brandDataList!![0].reviewer
                tvDate.text = displayDateMonth(
                    data.brandDataList!![0].dateCreated,
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "MMMM dd, yyyy"
                )
                // The "!!" throws when the first review has no rating.
                reviewRate.rating = data.brandDataList!![0].rating!!.toFloat()
            }
        }
    }

    /**
     * Shows the review images viewer at the given position; the close button hides it again
     */
    private fun displayReviewImages(position: Int, images: ArrayList<HulkReviewsMedia>) {
        binding.layoutReviewImages.beVisible()
        val screenSlidePagerAdapter = ReviewImagesPagerAdapter(this, images)
        binding.reviewImagesViewer.adapter = screenSlidePagerAdapter
        // The current item is set after the adapter so that the requested page exists when it is
        // selected.
        binding.reviewImagesViewer.currentItem = position
        binding.ivCloseImage.setOnClickListener {
            binding.layoutReviewImages.beGone()
        }
    }
}
