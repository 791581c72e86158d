/*
 * Shows a product's full review list with a rating summary, and for Hulk reviews a second tab of
 * questions. The provider is chosen from boolean intent extras. Yotpo, Judge.me and Stamped.io
 * reviews come from the intent, while Hulk reviews and questions are fetched here page by page
 * through ProductDetailsViewModel. The companion callbacks append each page or merge vote results
 * into the lists shared with the adapters, then refresh the empty-state text. Each vote result is
 * pushed to UtilLiveData so the product page stays in step.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.hulkReviewViewAll

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decodeShopifyId
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.viewVisibility
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityViewAllReviewBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReview
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailQuestionsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailReviewsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ReviewImagesPagerAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * All reviews of a product, and with Hulk reviews also its questions (one tab each), with the rating
 * summary of the provider in use, from the product page in the intent's extras. With Hulk reviews, the
 * screen loads its own reviews and questions, a page at a time as each list scrolls near its end; they
 * can be voted helpful or not (signed in) and their photos and
 * videos opened; the votes go back to the product page through UtilLiveData. "Write a review" and "Ask
 * a question" close this screen and have the product page open its form.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ViewAllReviewActivity : BaseActivity() {
    private lateinit var binding: ActivityViewAllReviewBinding
    private lateinit var hulkReviewService: RestInterface
    private var productData: ShopifyProductNode? = null
    /**
     * This exact list instance is shared with reviewsAdapter, which reads it on every bind. Pages
     * are appended in place, and replacing the reference would leave the adapter showing the old
     * list.
     */
    private var hulkReviews: ArrayList<HulkReviews> = arrayListOf()
    private var hulkQuestions: ArrayList<HulkAppsQuestions> = arrayListOf()
    private var reviewsAdapter: ProductDetailReviewsAdapter? = null
    private var questionsAdapter: ProductDetailQuestionsAdapter? = null
    /**
     * Set by setUpSummary. setUpReviews, setUpQuestions and onCreate read it afterwards to decide
     * on paging and loading.
     */
    private var isHulk = false
    /**
     * The page counters are pre-incremented on each request, so the first request asks for page 1,
     * the next for page 2, and so on.
     */
    private var reviewsPage = 0
    private var questionsPage = 0
    private val mViewModel: ProductDetailsViewModel by viewModel()
    private val utilLiveData: UtilLiveData by inject()
    private val preference: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewAllReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // All Hulk calls on this screen go through this service, built on Hulk's public reviews
        // API base rather than the app's default client.
        hulkReviewService = RestClient(this, "https://reviews.hulkapps.com/api/public/v2/").apiService
        productData = intent.getSerializableExtra("productData") as ShopifyProductNode?
        binding.textViewToolBarTitle.text = productData?.title ?: (BaseApplication.language?.reviewHeading ?: "Reviews")
        binding.imageLeftMenu.setOnClickListener { onBackPressed() }
        // The order matters: setUpSummary must set isHulk before the list setups read it. The
        // observers are attached before the first Hulk requests are made.
        setUpSummary()
        setUpReviews()
        setUpQuestions()
        listenToViewModel()
        if (isHulk) {
            loadReviews()
            loadQuestions()
        }
    }

    /** The average and count of the provider in use, in the product page's order of providers. */
    private fun setUpSummary() {
        // The first provider whose flag is true wins. If both the Judge.me and Hulk flags are set,
        // the Judge.me summary is shown and the Hulk tabs stay hidden.
        val provider = listOf("yotPo" to "isYotPoEnabled", "judgeMe" to "isJudgeMeEnable",
            "stampedIo" to "isStampedIOEnable", "hulk" to "isHulkReviewEnable")
            .firstOrNull { intent.getBooleanExtra(it.second, false) }?.first
        // When no flag is set, the summary shows 0.0 and (0), and the screen behaves as non-Hulk.
        val (average, total) = when (provider) {
            "yotPo" -> intent.getFloatExtra("yotPoAverage", 0f) to intent.getLongExtra("yotPoTotalReview", 0)
            "judgeMe" -> intent.getFloatExtra("judgeMeAverage", 0f) to intent.getLongExtra("judgeMeTotalReview", 0)
            "stampedIo" -> intent.getFloatExtra("stampedIOAverage", 0f) to intent.getLongExtra("stampedIoTotalReview", 0)
            "hulk" -> intent.getFloatExtra("hulkAverage", 0f) to intent.getLongExtra("hulkTotalReview", 0)
            else -> 0f to 0L
        }
        binding.ratingBar.rating = average
        // One decimal place, so an average of 4.66 shows as 4.7.
        binding.tvAverage.text = String.format("%.1f", average)
        binding.tvTotalReviews.text = "($total)"
        isHulk = provider == "hulk"
        binding.tabs.viewVisibility(isHulk)
        binding.btnAskQuestion.viewVisibility(isHulk)
        BaseApplication.language?.addReviewButton?.let { binding.btnWriteReview.text = it }
        binding.btnWriteReview.setOnClickListener { openForm(true) }
        binding.btnAskQuestion.setOnClickListener { openForm(false) }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A null tab is treated as position 0, which is the reviews tab.
            override fun onTabSelected(tab: TabLayout.Tab?) = showTab(tab?.position ?: 0)
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setUpReviews() {
        // Missing extras become empty lists. Hulk reviews are never read from the intent; they
        // start empty and fill from loadReviews.
        val yotPoReviews = intent.getSerializableExtra("yotPoReviews") as ArrayList<YotPoReview>? ?: arrayListOf()
        val judgeMeReviews = intent.getSerializableExtra("judgeMeReviews") as ArrayList<JudgeMeReview>? ?: arrayListOf()
        val stampedIoReviews = intent.getSerializableExtra("stampedIoReviews") as ArrayList<SIOResult>? ?: arrayListOf()
        // The adapter reports indices into hulkReviews. Each vote callback passes that review's
        // current own vote, so vote can decide whether to set it or take it back.
        reviewsAdapter = ProductDetailReviewsAdapter(this, yotPoReviews, judgeMeReviews, stampedIoReviews, hulkReviews,
            { imagePos, pos, _ -> showReviewMedia(imagePos, pos) },
            { vote(hulkReviews[it].id.toString(), hulkReviews[it].helpfuls?.customerResponse, true, isQuestion = false) },
            { vote(hulkReviews[it].id.toString(), hulkReviews[it].helpfuls?.customerResponse, false, isQuestion = false) })
        binding.rvReviews.layoutManager = LinearLayoutManager(this)
        binding.rvReviews.adapter = reviewsAdapter
        // With Hulk, paging is attached and showTab runs when pages arrive. Otherwise all reviews
        // are already present, so the empty state is set at once.
        if (isHulk) pageOn(binding.rvReviews) { loadReviews() } else showTab(0)
    }

    private fun setUpQuestions() {
        questionsAdapter = ProductDetailQuestionsAdapter(this, hulkQuestions,
            { vote(hulkQuestions[it].id.toString(), hulkQuestions[it].helpful?.customerResponse, true, isQuestion = true) },
            { vote(hulkQuestions[it].id.toString(), hulkQuestions[it].helpful?.customerResponse, false, isQuestion = true) })
        binding.rvQuestions.layoutManager = LinearLayoutManager(this)
        binding.rvQuestions.adapter = questionsAdapter
        if (isHulk) pageOn(binding.rvQuestions) { loadQuestions() }
    }

    /**
     * Returns null for an empty stored user id, so unsigned visitors fetch lists without a
     * customer. Otherwise it returns the decoded id.
     */
    private fun customerId() = getUserId(preference).takeIf { it.isNotEmpty() }?.let { Utils.convertBase64toID(it) }

    /** The next page of the product's Hulk reviews (onReviews), and of its questions (onQuestions). */
    private fun loadReviews() = mViewModel.getHulkAppsReviews(hulkReviewService, AppFeatures.hulkReviewAPIKey,
        customerId(), productData!!.id!!.decodeShopifyId(), ++reviewsPage)

    /**
     * Each call advances the counter before the request, so every later scroll trigger asks for
     * the following page.
     */
    private fun loadQuestions() = mViewModel.getHulkAppsQuestions(hulkReviewService, AppFeatures.hulkReviewAPIKey,
        customerId(), productData!!.id!!.decodeShopifyId(), ++questionsPage)

    /** [list] asks for the next page when it scrolls near its end. */
    private fun pageOn(list: RecyclerView, load: () -> Unit) =
        list.addOnScrollListener(object : OnScrollListener(list.layoutManager as LinearLayoutManager, true) {
            override fun onLoadMore() { load() }
            override fun onPosition(position: Int) {}
        })

    private fun showTab(position: Int) {
        // Position 1 is the questions tab, and any other position shows reviews.
        val questions = position == 1
        binding.rvReviews.viewVisibility(!questions)
        binding.rvQuestions.viewVisibility(questions)
        // For reviews, the count comes from the adapter's combined rows across all providers, not
        // just hulkReviews.
        binding.tvNoData.viewVisibility(if (questions) hulkQuestions.isEmpty() else (reviewsAdapter?.itemCount ?: 0) == 0)
        binding.tvNoData.text = if (questions) "No questions yet" else "No reviews yet"
    }

    /** The product page opens the review form (true) or the question form (false). */
    private fun openForm(review: Boolean) {
        // The product page observes this value and opens the matching form after this screen
        // closes.
        utilLiveData.buttonWriteAReviewClick.value = review
        finish()
    }

    private fun showReviewMedia(imagePos: Int, reviewIndex: Int) {
        // An index outside hulkReviews, or a review without media, opens nothing.
        val media = hulkReviews.getOrNull(reviewIndex)?.media ?: return
        binding.layoutReviewImages.beVisible()
        binding.reviewImagesViewer.adapter = ReviewImagesPagerAdapter(this, media)
        binding.reviewImagesViewer.currentItem = imagePos
        binding.tvCloseImage.setOnClickListener { binding.layoutReviewImages.beGone() }
    }

    /** Votes as the product page does: a second vote of the same kind takes the vote back. */
    private fun vote(id: String, current: Boolean?, helpful: Boolean, isQuestion: Boolean) {
        // Signed-out users go to login with the product id so they can come back to it, and no
        // vote is sent.
        if (!isLoggedIn(preference)) {
            startActivity(
                Intent(this, LoginActivity::class.java).putExtra("loginFrom", "productDetails")
                    .putExtra("ProductKey", productData?.id)
            )
            return
        }
        val body = HulkReviewsHelpfulRequestBody()
        // Tapping the same choice again sends null to withdraw the vote. For example, current true
        // and Helpful gives null, current false and Helpful gives true, and current null and Not
        // helpful gives false.
        body.helpful = if (current == helpful) null else helpful
        val customerId = Utils.convertBase64toID(getUserId(preference))
        if (isQuestion) {
            mViewModel.addHulkAppsQuestionsHelpful(hulkReviewService, AppFeatures.hulkReviewAPIKey, customerId, id, body)
        } else {
            mViewModel.addHulkAppsReviewsHelpful(hulkReviewService, AppFeatures.hulkReviewAPIKey, customerId, id, body)
        }
    }

    private fun listenToViewModel() {
        mViewModel.hulkReviewHelpfulResponse.observe(this) { onReviewHelpful(this, it) }
        mViewModel.hulkQuestionHelpfulResponse.observe(this) { onQuestionHelpful(this, it) }
        mViewModel.hulkAppsReviewsResponse.observe(this) { onReviews(this, it) }
        mViewModel.hulkQuestionsResponse.observe(this) { onQuestions(this, it) }
        // A null error, or one with an empty message, shows no snackbar.
        mViewModel.errorResponse.observe(this) { error ->
            error?.message?.takeIf { it.isNotEmpty() }?.let {
                Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes the media overlay, and only a second Back leaves the screen.
        if (binding.layoutReviewImages.visibility == View.VISIBLE) binding.layoutReviewImages.beGone()
        else super.onBackPressed()
    }

    companion object {
        /** The next page of the reviews, added to the list. */
        @JvmStatic
        fun onReviews(activity: ViewAllReviewActivity, response: HulkReviewResponse?) {
            // A null response or null data returns before any notify, leaving the list as it was.
            activity.hulkReviews.addAll(response?.data ?: return)
            activity.reviewsAdapter?.notifyDataSetChanged()
            // Re-evaluates the empty-state text for whichever tab is currently selected.
            activity.showTab(activity.binding.tabs.selectedTabPosition)
        }

        /** The next page of the questions, added to the list. */
        @JvmStatic
        fun onQuestions(activity: ViewAllReviewActivity, response: HulkAppsQuestionsResponse?) {
            activity.hulkQuestions.addAll(response?.data ?: return)
            activity.questionsAdapter?.notifyDataSetChanged()
            activity.showTab(activity.binding.tabs.selectedTabPosition)
        }

        /** Takes a review's new votes into the list, and hands the list to the product page. */
        @JvmStatic
        fun onReviewHelpful(activity: ViewAllReviewActivity, response: HulkReviewHelpfulResponse?) {
            val data = response?.data ?: return
            // Every review with the returned id gets the server's helpful counts and the
            // customer's own vote. The loop does not stop at the first match.
            activity.hulkReviews.forEachIndexed { index, review ->
                if (review.id == data.id) {
                    review.helpfuls = data.helpfuls
                    activity.reviewsAdapter?.notifyItemChanged(index)
                }
            }
            // The whole list is handed over, so the product page receives every loaded review, not
            // only the changed one.
            activity.utilLiveData.hulkReview.value = activity.hulkReviews
        }

        /** Takes a question's new votes into the list, and hands the list to the product page. */
        @JvmStatic
        fun onQuestionHelpful(activity: ViewAllReviewActivity, response: HulkQuestionHelpfulResponse?) {
            val data = response?.data ?: return
            activity.hulkQuestions.forEachIndexed { index, question ->
                if (question.id == data.id) {
                    // The question model's field is helpful, while the response carries helpfuls,
                    // so the value is copied across by hand.
                    question.helpful = data.helpfuls
                    activity.questionsAdapter?.notifyItemChanged(index)
                }
            }
            // As with reviews, the product page receives the full loaded question list after each
            // vote.
            activity.utilLiveData.hulkQuestion.value = activity.hulkQuestions
        }
    }
}
