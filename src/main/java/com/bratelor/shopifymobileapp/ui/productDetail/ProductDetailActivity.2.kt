package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.ProgressBar
import com.example.ratingbar.ScaleRatingBar
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.setIcons
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.local.HulkAppCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import xc.l_2
import java.io.File
import java.nio.charset.StandardCharsets

class ProductDetailActivity : BaseActivity(), CrossSellPopup {
    var productData: ShopifyProductNode? = null
    var hulkAppFiles = arrayListOf<GalleryData>()
    private var decodedProductId: String? = null
    private var multipartFiles: ArrayList<MultipartBody.Part>? = null
    lateinit var binding: ActivityProductDetailBinding

    private lateinit var stampedIOService: RestInterface

    private lateinit var judgeMeService: RestInterface

    private lateinit var yotPoService: RestInterface

    private lateinit var hulkReviewService: RestInterface
    private var isYotPoEnabled = false
    private var isJudgeMeEnable = false
    private var isHulkReviewEnable = false
    private var isStampedIOEnable = false
    private var isCustomFieldFileEnable: Boolean = false
    private var mIntegration: AppIntegration? = null
    private val hulkReviewSetting: HulkReviewSettings? = AppFeatures.hulkReviewSetting
    private var customFieldViews: ArrayList<HulkAppCustomFields> = arrayListOf()
    private var etTitle: EditText? = null
    private var etMessage: EditText? = null
    private var etName: EditText? = null
    private var etEmail: EditText? = null
    private var reviewRatingBar: ScaleRatingBar? = null
    private var reviewProgressBar: ProgressBar? = null

    @SuppressLint("SetTextI18n")
    private fun callReviewsApi() {
        // Turns the Hulk flag on only when the feature and its remote status are both enabled.
        // Nothing here ever turns it back off.
        if (AppFeatures.isHulkReviewEnable && hulkReviewSetting?.status == true) {
            isHulkReviewEnable = true
        }
        // The star icons are resized only when Hulk is the sole review provider.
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
        // When offline, no request is made and the skeleton stays visible.
        if (Utils.checkConnection(this)) {
            // Providers are checked in a fixed order: YotPo, Judge.me, Stamped.io, then Hulk. Only
            // the first enabled one is queried.
            if (isYotPoEnabled) {
                mViewModel.getYotPoReviewsOfAProduct(
                    yotPoService,
                    mIntegration?.productReview?.yotPo?.apiKey!!,
                    decodedProductId!!
                )
            } else if (isJudgeMeEnable) {
                mViewModel.getJudgeMeProductId(
                    judgeMeService,
                    AppFeatures.judgeMeDomain!!,
                    productData?.handle!!,
                    AppFeatures.judgeMeToken!!
                )
            } else if (isStampedIOEnable) {
                // Builds an HTTP Basic header of the form "Basic " plus base64("public:private").
                // The keys are encoded as ISO-8859-1. Both keys must be non-null or the !! throws.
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
                // A missing image display setting counts as disabled.
                isCustomFieldFileEnable =
                    hulkReviewSetting?.displaySettings?.image ?: false
                // An empty stored user id is sent as null. Otherwise the base64 id is converted
                // first. The last argument requests page 1.
                mViewModel.getHulkAppsReviews(
                    hulkReviewService,
                    AppFeatures.hulkReviewAPIKey,
                    if (getUserId(preference) == "") null else Utils.convertBase64toID(
                        getUserId(preference)
                    ),
                    productData?.id?.run {
                        // The decoded product id is split on "/" before being passed to l_2.G. A
                        // null id or a failed decode throws at the !!.
                        decode(this)?.let { l_2.G(it.split("/")) }
                    }!!, 1
                )
                // Questions use the same user and product id derivation as the reviews request
                // above.
                mViewModel.getHulkAppsQuestions(
                    hulkReviewService,
                    AppFeatures.hulkReviewAPIKey,
                    if (getUserId(preference) == "") null else Utils.convertBase64toID(
                        getUserId(preference)
                    ),
                    productData?.id?.run {
                        decode(this)?.let { l_2.G(it.split("/")) }
                    }!!, 1
                )
                mViewModel.getHulkAppsReviewCustomFields(
                    hulkReviewService,
                    AppFeatures.hulkReviewAPIKey
                )
            } else {
                // With no provider enabled, the skeleton is hidden so the page does not wait for
                // reviews.
                binding.skeletonLayout.beGone()
            }
        }
    }

    private fun createHulkMeRating() {
        reviewProgressBar?.beVisible()
        // Each custom field is sent as its own JSON body
        val list = ArrayList<RequestBody>()
        // Each custom field becomes a JSON body of its numeric id and entered text, for example
        // {"id":5,"value":"Blue"}.
        customFieldViews.forEach {
            val field = HashMap<String, Any>()
            field["id"] = it.id.toLong()
            field["value"] = it.editText.text.toString()
            list.add(Gson().toJson(field).toRequestBody())
        }
        if (hulkAppFiles.isNotEmpty()) {
            multipartFiles = ArrayList()
            for (item in hulkAppFiles) {
                val file = File(item.photoUri)
                val requestFile =
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // Every file uses the same "media[]" field name, so the server receives them as
                // one array.
                val filePart =
                    MultipartBody.Part.createFormData("media[]", File(item.photoUri).name, requestFile)
                // Add the part to the multipartFiles list
                multipartFiles?.let { it.add(filePart) }
            }
        }
        // The rating is sent as its float text, for example "4.0". Each text field is sent as its
        // own plain request body.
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
}
