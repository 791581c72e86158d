package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.TextView
import buttonstyle.ButtonBackgroundStyle
import buttonstyle.ButtonTextStyle
import com.google.android.material.tabs.TabLayout
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeDialogDesign
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.ConnectionChangeReceiver
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter

class ProductDetailActivity : BaseActivity(), CrossSellPopup {
    lateinit var binding: ActivityProductDetailBinding

    private var productKey: String? = null
    var productData: ShopifyProductNode? = null

    private lateinit var tabs: TabLayout

    private var tvWriteReview: TextView? = null

    private var variantType: String? = null

    var variantsAdapter: ProductVariantsAdapter? = null
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null

    private var qty: Int = 0

    private var mAppButton: AppButton? = null

    private var mLanguage: AppLanguage? = null

    private var hulkReviews: ArrayList<HulkReviews>? = null
    private var hulkQuestions: ArrayList<HulkAppsQuestions>? = null
    private val arrIntervalFrequencyUnit: ArrayList<String> = ArrayList()
    private var isSubscription: Boolean = false

    private var sizeLink: String? = ""
    private var notifyMeDialogDesign: NotifyMeDialogDesign? = null
    private var emailNotifyDialog: DialogEmailNotify? = null

    /**
     * mLanguage, mAppButton and qty are read once, so values set after this call are not applied
     * here.
     */
    private fun initViews() {
        tabs = findViewById(R.id.tabs)
        // Falls back to black when no sub-heading color is set. Color.parseColor throws on a
        // malformed color string.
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

        // A strike-through marks the old price as replaced.
        binding.tvOldPrice.paintFlags =
            binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG


        binding.tvQuantity.text = qty.toString()
        binding.btnAdd.setOnClickListener { onAddQuantityClick(this, it) }
        binding.btnMinus.setOnClickListener { onMinusQuantityClick(this, it) }
        // The same color is passed for both states, so the button looks the same in each.
        ButtonBackgroundStyle.applyColor(
            mAppButton?.bgColor, mAppButton?.bgColor, binding.btnAddToCart
        )
        ButtonTextStyle.applyColor(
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


        // OR-ing a flag that is already set leaves paintFlags unchanged, so the repeat is
        // harmless.
        binding.tvWriteReview.paintFlags = binding.tvWriteReview.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.tvViewAllReviews.setOnClickListener { onRateClick(this, it) }

        binding.tvWriteReview.setOnClickListener { onWriteRatingClick(this, it) }

        binding.tvWriteQuestion.setOnClickListener { onWriteQuestionClick(this, it) }

        binding.ivSizeLink.setOnClickListener { onSizeLinkClick(this, it) }


        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab 0 shows reviews and tab 1 shows questions. Each branch first hides the other
                // tab's views, and tvViewAllReviews is shared by both tabs.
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
        // An empty link does nothing.
        if (activity.sizeLink != "") {
            val sceneViewerIntent = Intent(Intent.ACTION_VIEW)
            print(activity.sizeLink)
            // sizeLink is appended as is to become the file query parameter.
            val intentUri = Uri.parse("https://arvr.google.com/scene-viewer/1.0?file=" + activity.sizeLink)
            sceneViewerIntent.data = intentUri
            // Pinning the package means the intent can resolve only to that app.
            sceneViewerIntent.setPackage("com.google.android.googlequicksearchbox")
            activity.startActivity(sceneViewerIntent)

        }
    }

    private fun onAddQuantityClick(activity: ProductDetailActivity, view: View) {
        activity.qty++
        activity.binding.tvQuantity.text = activity.qty.toString()
    }

    private fun onMinusQuantityClick(activity: ProductDetailActivity, view: View) {
        // The count never drops below 1 by this button, but a count of 0 or less is left as it is.
        if (activity.qty > 1) {
            activity.qty--
        }
        activity.binding.tvQuantity.text = activity.qty.toString()
    }

    private fun onRateClick(activity: ProductDetailActivity, view: View) {
        activity.showRateDialog()
    }


    private fun onAddToCartClick(activity: ProductDetailActivity, view: View) {
        // The recharge dialog opens only for a subscription that has at least one interval unit.
        // Otherwise, including a subscription with none, the normal checkout check runs.
        if (activity.isSubscription && activity.arrIntervalFrequencyUnit.isNotEmpty()) {
            activity.launchRechargeDialog(activity.arrIntervalFrequencyUnit)
        } else {
            activity.checkForPOCheckout()
        }
    }

    private fun onNotifyButtonClick(activity: ProductDetailActivity, view: View) {
        try {
            // Any earlier dialog reference is dropped before a new one is built. If productData or
            // notifyMeDialogDesign is null, the !! throws, the catch below logs it, and no dialog
            // opens.
            activity.emailNotifyDialog = null
            // The quantity is passed as the text shown in tvQuantity, not as qty.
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
    private fun launchDescriptionBottomSheet(decTitle: String, description: String) {
        getMViewModel().launchDescriptionBottomSheet(
            decTitle,
            description,
            this
        )
    }

    private fun launchProductDetailsAPI() {
        // The receiver is unregistered together with this activity, so no explicit unregister is
        // needed.
        ConnectionChangeReceiver.registerToActivityAndAutoUnregister(this, object : ConnectionChangeReceiver() {
            override fun onConnectionChanged(isConnected: Boolean?) {
                // Data loads only while productData is still null, so a reconnect after loading
                // changes nothing. The no-internet view likewise shows only before data arrives. A
                // null isConnected throws here.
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


}
