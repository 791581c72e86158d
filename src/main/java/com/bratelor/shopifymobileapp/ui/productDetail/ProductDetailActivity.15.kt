package com.bratelor.shopifymobileapp.ui.productDetail

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppProductCustomBlock
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsReviewsSettingsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeCustomFormQuestionResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaField
import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaFieldsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMe
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.CustomBlocksAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductImageAdapter
import java.util.ArrayList

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    private var stampedIoTotalReview = 0L
    private var stampedIOAverage: Float = 0.0f
    lateinit var binding: ActivityProductDetailBinding

    private var subscriptionId: String? = null

    private var mAdapter: ProductImageAdapter? = null

    private var cartMenu: MenuItem? = null

    private var isSubscription = false
    private var mIntegration: AppIntegration? = null
    private val hulkReviewSetting: HulkReviewSettings? = null
    private var stampedIoReviews = arrayListOf<SIOResult>()
    private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
    private var customBlocksAdapter: CustomBlocksAdapter? = null
    private var hulkTotalReview = 0L
    private var hulkAverage = 0f
    private var hulkReviews = arrayListOf<HulkReviews>()
    private val arrIntervalFrequencyUnit = arrayListOf<String>()
    private lateinit var tabs: TabLayout
    private var hulkReviewCustomFields = arrayListOf<HulkAppsReviewsCustomFields>()
    var productOptionList = arrayListOf<ProductOption>()

    private fun listenToViewModelStampedReviews(activity: ProductDetailActivity, data: StampedIOReviewResponse?) {
        if (data != null) {
            activity.binding.constraintRating.beVisible()
            val results = data.results
            // Sorts by rating, highest first. Swapping the arguments also puts reviews with a null
            // rating last.
            results?.sortWith { first, second -> compareValues(second.review?.rating, first.review?.rating) }
            if (results != null) {
                // iterate over a copy so that removing entries does not break the iteration
                for (result in results.toList()) {
                    val review = result.review
                    // Drops reviews whose reviewState is zero or below. Entries with no review
                    // body are kept.
                    if (review != null && review.reviewState <= 0) {
                        results.remove(result)
                    }
                }
            }
            // Without a summary, the previous total stays in place.
            data.summary?.let { activity.stampedIoTotalReview = it.published }
            activity.binding.tvTotalRating.text = "(${activity.stampedIoTotalReview})"
            activity.stampedIoReviews.clear()
            if (!results.isNullOrEmpty()) {
                activity.stampedIoReviews.addAll(results)
                try {
                    // Any review with a null body makes the !! throw, which the catch absorbs, so
                    // the rating bar and stampedIOAverage keep their earlier values. Example:
                    // ratings 5, 4 and 3 give 4.0. The isNullOrEmpty guard above keeps average()
                    // from returning NaN on an empty list.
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
            // Falls back to fixed labels when the settings carry no header text.
            activity.tabs.getTabAt(0)?.text = activity.hulkReviewSetting?.language?.header?.reviews ?: "Reviews"
            activity.tabs.getTabAt(1)?.text = activity.hulkReviewSetting?.language?.header?.questions
                ?: "Questions & Answers"
            activity.binding.constraintRating.beVisible()
            data.avgRating?.let {
                activity.binding.ratingBar.rating = it.toFloat()
                activity.hulkAverage = it.toFloat()
            }
            // A missing meta block shows a total of 0.
            activity.hulkTotalReview = data.meta?.total ?: 0L
            activity.binding.tvTotalRating.text = "(${activity.hulkTotalReview})"
            // The cast requires data.data to be a non-null ArrayList, otherwise it throws.
            val reviews = data.data as ArrayList<HulkReviews>
            activity.hulkReviews.clear()
            if (reviews.isNotEmpty())
                activity.hulkReviews.addAll(reviews)
            activity.setUpReviewsData()
            // Clears the response once it has been applied. The null check above turns the
            // resulting update into a no-op.
            activity.mViewModel._hulkAppsReviewsResponse.value = null
        }
    }

    var metaFieldsList: ArrayList<MetaField>? = arrayListOf()
    private fun listenToViewModelMetaFields(activity: ProductDetailActivity, data: MetaFieldsResponse?) {
        // The loader is hidden before the null check, so a null response also dismisses it.
        activity.mLoader.hide()
        if (data != null) {
            activity.metaFieldsList = data.fields
            if (!customBlocksList.isNullOrEmpty()) {
                // Custom blocks are shown in ascending position order.
                customBlocksList?.sortWith { first, second -> compareValues(first.position, second.position) }
                customBlocksAdapter?.notifyDataSetChanged()
            }
            val subcriptionList = data.fields?.filter { it.key == "subscription_id" }
            // Throws if data.fields is null. When there are several subscription_id fields, the
            // first one wins.
            if (subcriptionList?.isNotEmpty()!!) {
                activity.subscriptionId = subcriptionList[0].value
            }

            // Subscription mode turns on only when the product has a subscription_id and Recharge
            // is enabled.
            if (subcriptionList.isNotEmpty() && AppFeatures.isRechargeEnable()) {
                this.isSubscription = true
                val listOfShippingInterval = data.fields?.filter { it.key == "shipping_interval_frequency" }
                val listOfShippingIntervalUnits = data.fields?.filter { it.key == "shipping_interval_unit_type" }
                // Builds one label per comma-separated frequency. Example: "1,2,4" with unit
                // "week" gives "1 week", "2 week" and "4 week". Both metafields must be present,
                // or the indexing throws.
                listOfShippingInterval!![0].value?.split(",")!!.forEach {
                    arrIntervalFrequencyUnit.add(it + " " + listOfShippingIntervalUnits!![0].value)
                }

                if (arrIntervalFrequencyUnit.isNotEmpty()) {
                    // Preselects the first interval option.
                    activity.binding.editTextDelivery.setText(arrIntervalFrequencyUnit[0])
                    activity.binding.editTextDelivery.clearFocus()
                }
                discountRateField?.addAll(data.fields?.filter { it.key == "discount_percentage" }!!)
                // Discount details need both the rate from this response and the price from
                // listenToViewModelDiscountPrice. Either response can arrive first, so both
                // listeners call fillDiscountDetails.
                if (!discountRateField.isNullOrEmpty() && discountRateField!![0].value!= null && discountPriceField.isNotEmpty()) {
                    fillDiscountDetails()
                }
            }
        }
    }

    private var discountRateField: ArrayList<MetaField>? = arrayListOf()
    private var discountPriceField: ArrayList<MetaField> = arrayListOf()
    private fun listenToViewModelDiscountPrice(activity: ProductDetailActivity, data: MetaFieldsResponse?) {
        activity.mLoader.hide()
        if (data != null) {
            val discountPrice = data.fields?.filter { it.key == "discount_variant_price" } ?: arrayListOf()
            if (discountPrice.isNotEmpty()) {
                discountPriceField  = ArrayList(discountPrice)
                fillDiscountDetails()
            }
        }
    }

   private fun listenToViewModelProductOptions(activity: ProductDetailActivity, data: ProductOptionResponseModel?) {
        // Clears the options even on a null response, so options from an earlier response don't
        // linger.
        productOptionList.clear()
        if (data != null) {
            data.options?.let {
                productOptionList.addAll(it)
                activity.initProductOptions(data)
            }
        }
    }

    private fun listenToViewModelVolumeDiscount(activity: ProductDetailActivity, data: VolumeDiscountInfo?) {
        if (data != null) {
            activity.setUpVolumeDiscountInformation(data)
        }
    }

    private fun listenToViewModelReviewSettings(activity: ProductDetailActivity, data: HulkAppsReviewsSettingsResponse?) {
        if (data != null) {
            // Custom fields are replaced only when a response arrives. A null response keeps the
            // old ones.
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
        // Sends the action-view tap through the same path as selecting the menu item.
        activity.cartMenu?.let { activity.onOptionsItemSelected(it) }
    }

    private fun updateCartMenuBadge(textViewMenuBadge: TextView, count: Int?) {
        // A null count hides the badge instead of showing zero.
        count?.let { Utils.updateCartMenu(it, textViewMenuBadge) } ?: textViewMenuBadge.beGone()
    }

    private fun onImageClick(position: Int) {
        // The pager page is the thumbnail position plus one, so thumbnail 0 shows page 1.
        binding.productSliderPager.currentItem = position + 1
        mAdapter?.setSelected(position)
    }

    private fun onNotifyClick(notifyMe: NotifyMe) {
        mLoader.show()
        val apiService = RestClient(this, "https://restock-master.hulkapps.com/").apiService
        // An empty key is sent when no restock integration is configured.
        mViewModel.callNotifyMe(apiService, mIntegration?.salesAndConversion?.restockApp?.key ?: "", notifyMe)
    }

}
