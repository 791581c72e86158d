package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.ButtonsView
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppProductCustomBlock
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewsHelpfulRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReview
import com.bratelor.shopifymobileapp.repository.models.responseModel.SIOResult
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReview
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.login.LoginActivity
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailQuestionsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.hulkReviewViewAll.ViewAllReviewActivity
import java.util.ArrayList

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    private lateinit var binding: ActivityProductDetailBinding

    var productData: ShopifyProductNode? = null

    private var isYotPoEnabled = false
    private var isJudgeMeEnable = false
    private var isStampedIOEnable = false
    private var isHulkReviewEnable = false

    private var yotPoTotalReview = 0L
    private var judgeMeTotalReview = 0L
    private var stampedIoTotalReview = 0L
    private var hulkTotalReview = 0L

    private var yotPoAverage = 0F
    private var judgeMeAverage = 0F
    private var stampedIOAverage = 0F
    private var hulkAverage = 0F

    private var customBlocksList: ArrayList<AppProductCustomBlock>? = null
    private var mCreateHulkQuestionDialog: AlertDialog? = null
    private var ratingDialogQuestionsAdapter: ProductDetailQuestionsAdapter? = null

    private lateinit var hulkReviewService: RestInterface

    private var etHulkQAName: AppCompatEditText? = null
    private var etHulkQAEmail: AppCompatEditText? = null
    private var etHulkQAQuestion: AppCompatEditText? = null

    private var hulkReviews: ArrayList<HulkReviews> = ArrayList()
    private var hulkQuestions: ArrayList<HulkAppsQuestions> = ArrayList()

    private lateinit var inflater: LayoutInflater

    private var mLanguage: AppLanguage? = null
    private val hulkReviewSetting: HulkReviewSettings? = null
    private var yotPoReviews: ArrayList<YotPoReview>? = null
    private var judgeMeReviews: ArrayList<JudgeMeReview>? = null
    private var stampedIoReviews: ArrayList<SIOResult>? = null

    private fun setupKiwiApp() {
        AppFeatures.apply {
            if (isKiwiSizeEnabled)
                // This does nothing while customBlocksList is null. The KIWI block is appended to
                // the end, so any existing blocks keep their order.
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
        // Both callbacks index hulkQuestions by position, so the adapter must be given this same
        // list instance.
        ratingDialogQuestionsAdapter =
            ProductDetailQuestionsAdapter(
                this@ProductDetailActivity,
                hulkQuestions, { position ->
                    //Helpful
                    if (isLoggedIn(preference)) {
                        // Votes need a signed-in customer, because the request carries the
                        // customer id decoded from the stored Base64 value.
                        mViewModel.addHulkAppsQuestionsHelpful(
                            hulkReviewService, AppFeatures.hulkReviewAPIKey,
                            Utils.convertBase64toID(getUserId(preference)),
                            hulkQuestions[position].id.toString(),
                            HulkReviewsHelpfulRequestBody().apply {
                                // Tapping Helpful a second time clears the vote: a question the
                                // customer already marked helpful sends null, and any other state
                                // sends true.
                                this.helpful =
                                    if (hulkQuestions[position].helpful?.customerResponse == true) {
                                        null
                                    } else {
                                        true
                                    }
                            }
                        )
                    } else {
                        // Signed-out users are sent to login. The extras record that they came
                        // from product details and which product, so the login screen can route
                        // them back.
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
                                // Mirror of the Helpful toggle: a question already marked not
                                // helpful sends null to clear the vote, otherwise false is sent.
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
        // The "view all" link is only ever made visible here, never hidden. A later call with an
        // empty list leaves it as it was.
        if (hulkReviews.isNotEmpty()) {
            binding.tvViewAllReviews.beVisible()
        }

    }

    private fun showCreateHulkQuestionDialog() {
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        val createQuestionDailogView: View =
            inflater.inflate(R.layout.dialog_hulk_question, null)
        val innerDialog = AlertDialog.Builder(this@ProductDetailActivity)
        innerDialog.setView(createQuestionDailogView).setCancelable(true)
        // The dialog is created and shown before its views are looked up. The lookups still work
        // because the layout was already inflated into createQuestionDailogView.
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

        // Each label falls back to fixed English text when hulkReviewSetting or any nested
        // language field is null.
        buttonSubmit.text = hulkReviewSetting?.language?.modal?.submit ?: "Submit"
        txtName.text = hulkReviewSetting?.language?.modal?.name ?: "Name:"
        txtEmail.text = hulkReviewSetting?.language?.modal?.email ?: "Email:"
        txtQuestion.text =
            hulkReviewSetting?.language?.modal?.questions ?: "Your Question:"

        buttonSubmit.setOnClickListener {
            if (Utils.checkConnection(this@ProductDetailActivity)) {
                // The non-null assertion holds because etHulkQAQuestion is assigned further down
                // in this method, before the dialog's button can be clicked.
                Utils.hideKeyBoard(
                    this@ProductDetailActivity,
                    etHulkQAQuestion!!
                )
                // createHulkQuestion runs only after the form passes validation, so an incomplete
                // form sends nothing.
                if (validateAskQuestionForm()) {
                    createHulkQuestion()
                }
            } else {
                // When offline, no request is attempted. Only the Snackbar below can report the
                // failure.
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
        // Despite the name, this opens the full reviews screen rather than a dialog. Every flag,
        // list, count and average is passed as an extra. The receiver must read each key with the
        // same type: counts as Long, averages as Float, lists as ArrayList.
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
}
