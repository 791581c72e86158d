package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppProductCustomBlock
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaField
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyImageNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaSource
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.VDOfferLevel
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReview
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.CustomBlocksAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailReviewsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.VDInformationAdapter
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    lateinit var binding: ActivityProductDetailBinding
    private var ratingDialogReviewsAdapter: ProductDetailReviewsAdapter? = null
    private var yotPoReviews = ArrayList<YotPoReview>()
    private var judgeMeReviews = ArrayList<JudgeMeReview>()
    private var stampedIoReviews = ArrayList<SIOResult>()
    private var decodedProductId: String? = null
    private var pageSettings: AppSectionData? = null
    private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
    private var customBlocksAdapter: CustomBlocksAdapter? = null
    var metaFieldsList: ArrayList<MetaField>? = null
    var productData: ShopifyProductNode? = null
    private var hulkReviews = ArrayList<HulkReviews>()
    private var hulkQuestions = ArrayList<HulkAppsQuestions>()
    private lateinit var hulkReviewService: RestInterface
    private fun setUpReviewsData() {
        binding.layoutReviews.beVisible()
        // The section shows "no reviews" only when all four providers are empty; reviews from any
        // one provider fill the list.
        if ((yotPoReviews.isNullOrEmpty() && judgeMeReviews.isNullOrEmpty() && stampedIoReviews.isNullOrEmpty()) && (hulkReviews.isNullOrEmpty())) {
            binding.tvReviews.beGone()
            binding.tvViewAllReviews.beGone()
            binding.layoutNoReviews.beVisible()
        } else {
            binding.tvViewAllReviews.beVisible()
            binding.rvReviews.beVisible()
            // Clearing animations makes changes to the review list appear at once, with no
            // transition.
            binding.rvReviews.layoutAnimation = null
            binding.rvReviews.animation = null
            binding.rvReviews.itemAnimator = null
            binding.rvReviews.layoutManager =
                LinearLayoutManager(this@ProductDetailActivity)
            binding.rvReviews.isNestedScrollingEnabled = true
            // The three callbacks handle a media tap, a "helpful" vote and a "not helpful" vote.
            // Their position must be an index into hulkReviews, not into the merged adapter rows.
            ratingDialogReviewsAdapter = ProductDetailReviewsAdapter(this@ProductDetailActivity,
                yotPoReviews,
                judgeMeReviews, stampedIoReviews, hulkReviews, { imagePos, pos, view ->
                    val hulkMediaEdge = ArrayList<ShopifyMediaEdge>()
                    // Hulk media is rewrapped as Shopify media edges so the shared slider can show
                    // it. A type of "video" in any case becomes VIDEO and every other type becomes
                    // IMAGE. Null media passes an empty list.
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
                        // A guest is sent to log in, with the product id passed along.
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
        // When only Hulk questions exist, "view all" still shows next to the no-reviews layout, so
        // the questions stay reachable.
        if (hulkReviews.isNotEmpty() || hulkQuestions.isNotEmpty()) {
            binding.tvViewAllReviews.beVisible()
        }
    }


    private fun setUpVolumeDiscountInformation(volumeDiscountInfo: VolumeDiscountInfo) {
        // Null offerLevels leaves the discount table's visibility as it was.
        volumeDiscountInfo.offerLevels?.let { offerLevels ->
            if (offerLevels.isNotEmpty()) {
                binding.rvVolumeDiscount.beVisible()
                // Header row of the discount table
                val vdOfferLevel = VDOfferLevel()
                vdOfferLevel.quantity = "Minimum Qty"
                vdOfferLevel.price = "Discount"
                // This inserts the header into the list that volumeDiscountInfo holds, so the
                // adapter's row 0 is the header and the offers start at row 1.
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
        val blocks = pageSettings?.customBlocks
        // The list is rebuilt on each call, so running this again does not duplicate the page's
        // blocks.
        customBlocksList = ArrayList()
        if (!blocks.isNullOrEmpty()) {
            customBlocksList?.addAll(blocks)
        }
        // This runs after the page blocks are copied and before the emptiness check, so anything
        // it adds to customBlocksList is shown even when the page defines no blocks.
        setupKiwiApp()
        if (!customBlocksList.isNullOrEmpty()) {
            customBlocksAdapter = CustomBlocksAdapter(
                this@ProductDetailActivity,
                customBlocksList!!
            ) {
                if (it.type == "product" && it.field == "description") {
                    launchDescriptionBottomSheet(
                        (it.title ?: "Description"),
                        productData?.descriptionHtml
                    )
                } else if (it.type == "product" && it.field == "metafield") {
                    // The metafield must match both key and namespace, and only the first match is
                    // used. A null value does nothing.
                    val list =
                        metaFieldsList?.filter { field -> field.key == it.metaFieldKey && field.namespace == it.metaFieldNameSpace }
                    if (list?.isNotEmpty() == true) {
                        val value = list[0].value ?: return@CustomBlocksAdapter
                        // A value that is a valid URL opens in the web view. Any other value is
                        // shown as text in the bottom sheet.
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
                    // A missing app domain, domain string or page handle makes the tap do nothing.
                    // The handle "faq" gives "<domain>/pages/faq", which opens only if
                    // Utils.isValidUrl accepts it.
                    val domain = BaseApplication.appDomain ?: return@CustomBlocksAdapter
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
                    // The size chart is looked up by the decoded product id, not the encoded
                    // Shopify id.
                    val url =
                        "https://app.kiwisizing.com/size?shop=${BaseApplication.DEV_URL}&product=${decodedProductId}&vendor=${productData?.vendor}&type=${productData?.productType}&source=hulkapp"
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
            // The layout manager and adapter are set only when blocks exist. With no blocks,
            // rvExtraBlocks keeps its earlier state.
            binding.rvExtraBlocks.layoutManager = LinearLayoutManager(this)
            binding.rvExtraBlocks.adapter = customBlocksAdapter
        }
    }

}
