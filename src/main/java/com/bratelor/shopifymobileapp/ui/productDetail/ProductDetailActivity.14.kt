package com.bratelor.shopifymobileapp.ui.productDetail

import android.app.AlertDialog
import android.app.Dialog
import android.widget.ProgressBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOAuthResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailQuestionsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailReviewsAdapter
import java.util.ArrayList

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    lateinit var binding: ActivityProductDetailBinding
    private var yotPoReviews: ArrayList<YotPoReview> = ArrayList()
    var hulkAppFiles: ArrayList<GalleryData> = ArrayList()
    private var judgeMeReviews: ArrayList<JudgeMeReview> = ArrayList()
    private var hulkReviews: ArrayList<HulkReviews> = ArrayList()
    private var hulkQuestions: ArrayList<HulkAppsQuestions> = ArrayList()
    private val hulkReviewSetting: HulkReviewSettings? = null
    private var reviewProgressBar: ProgressBar? = null
    private var ratingDialogReviewsAdapter: ProductDetailReviewsAdapter? = null
    private lateinit var advancedWishListService: RestInterface
    private var ratingDialogQuestionsAdapter: ProductDetailQuestionsAdapter? = null
    private var mAddReviewDialog: Dialog? = null
    private var mCreateHulkQuestionDialog: AlertDialog? = null

    private lateinit var tabs: TabLayout

    private var judgeMeProductId: Long? = null
    private var judgeMeAverage: Float = 0.0F
    private var judgeMeTotalReview: Long = 0
    private var stampedIoId: String? = null
    private var yotPoAverage: Float = 0.0F
    private var yotPoTotalReview: Long = 0

    private fun onAdvancedWishListResponse(advancedWishListResponse: AdvancedWishListResponse?) {
        val constraintLayout = binding.constraintLayout
        val message = advancedWishListResponse?.message
        if (!message.isNullOrEmpty()) {
            Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
        }
        // Any wishlist response, with or without a message, triggers a reload of the user's
        // wishlists. The stored user id passes through Utils.convertBase64toID first.
        wViewModel.getListOfWishLists(
            advancedWishListService,
            AppFeatures.advancedWishListKey,
            Utils.convertBase64toID(preference.getUserId()),
            BaseApplication.DEV_URL
        )
    }

    /**
     * The loader and progress bar are hidden before the message, so the screen is never left busy
     * after a failure.
     */
    private fun onWishListError(throwable: Throwable?) {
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
        // The spinner and dialog close before the result message, even when the message is empty.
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
        // Attached files are dropped whatever the outcome, so the next review starts with none.
        hulkAppFiles.clear()
        // On a null response the dialog is already closed and no message is shown.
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
                // Tab 0 holds reviews and tab 1 holds questions. The English labels are used when
                // the settings give no header text.
                tabs.getTabAt(0)?.text = this.hulkReviewSetting?.language?.header?.reviews
                    ?: "Reviews"
                tabs.getTabAt(1)?.text =
                    this.hulkReviewSetting?.language?.header?.questions ?: "Questions & Answers"
                // Questions are appended to the existing list, not replacing it.
                hulkQuestions.addAll(data)
                setupQuestionsData()
            }
            // Clearing the value means an observer that attaches later gets null instead of
            // reprocessing this response. The outer null check makes that null a no-op.
            mViewModel._hulkQuestionsResponse.value = null
        }
    }

    private fun onHulkReviewHelpful(it: HulkReviewHelpfulResponse?) {
        it?.data?.let { data ->
            data.id?.toLong()?.let { id ->

                hulkReviews.forEachIndexed { index, hulkReviews ->
                    if (hulkReviews.id == id) {
                        // Only the matching row's helpful count is updated, and only that row is
                        // redrawn.
                        this.hulkReviews.get(index).helpfuls = data.helpfuls
                        ratingDialogReviewsAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun onHulkQuestionHelpful(it: HulkQuestionHelpfulResponse?) {
        it?.data?.let { data ->
            data.id?.toLong()?.let { id ->

                hulkQuestions.forEachIndexed { index, questions ->
                    if (questions.id == id) {
                        // Same in-place update as for reviews, applied to the question list.
                        hulkQuestions.get(index).helpful = data.helpfuls
                        ratingDialogQuestionsAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun onHulkQuestionCreated(it: HulkReviewCreateResponse?) {
        // The dialog and loader close even when the response is null.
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

            // Scores 5, 4 and 3 average to 4.0. The same value feeds the rating bar and the stored
            // YotPo average.
            val average = yotPoReviews.map { it.score }.average()
            binding.ratingBar.rating = average.toFloat()
            yotPoAverage = average.toFloat()

            // The total is the count of reviews in this response.
            yotPoTotalReview = yotPoReviews.size.toLong()
            binding.tvTotalRating.text = "($yotPoTotalReview)"
            setUpReviewsData()
        }
    }

    private fun onJudgeMeProductLoaded(response: JudgeMeProductIdResponse?) {
        response?.product?.let { product ->
            judgeMeProductId = product.id
            // The Judge.me product id from this lookup is needed before its reviews can be
            // requested.
            judgeMeProductId?.let { getJudgeMeReview(it) }
        }
    }

    private fun onJudgeMeReviewsLoaded(it: JudgeMeReviewModel?) {
        it?.let { reviewModel ->
            binding.constraintRating.beVisible()

            val reviewList: List<JudgeMeReview>? =
                reviewModel.reviews?.filter { it.curated != "spam" }
            judgeMeReviews.clear()

            // An empty list after filtering resets only the bar to zero. The stored average and
            // total keep their earlier values.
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
        if (!storesList.isNullOrEmpty()) {
            // Only the first store's id is kept. A null or empty list leaves the previous id in
            // place.
            stampedIoId = storesList.get(0).id.toString()
        }
    }
}
