package com.bratelor.shopifymobileapp.ui.productDetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.text.TextUtils
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ae.a0_2
import com.example.ratingbar.ScaleRatingBar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.extensions.showToast
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.views.tooltip.TooltipTextView
import com.bratelor.shopifymobileapp.commons.views.tooltip.popOut
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.local.HulkAppCustomFields
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyOptions
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.login.BottomSheetAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProductDetailActivity : BaseActivity(), CrossSellPopup {
    lateinit var binding: ActivityProductDetailBinding
    var productData: ShopifyProductNode? = null
    var variantsAdapter: ProductVariantsAdapter? = null
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null
    var variantOptionsList = ArrayList<ShopifyOptions>()
    private var customFieldViews = ArrayList<HulkAppCustomFields>()
    lateinit var mediaType: a0_2
    var displayAmountNote: Boolean = false
    var preSelectionText: String? = null
    var postSelectionText: String? = null
    var myCustomStyleString: String? = null
    var propertiesPrice: Double = 0.0
    var propertiesMap: HashMap<String, Any>? = null
    var poErrors: ArrayList<String>? = null

    private var addToCartController: AddToCartController? = null
    var isUpSellCrossSellFromMainProduct: Boolean = false
    private var isSubscription: Boolean = false

    private var mAddReviewDialog: Dialog? = null
    private var reviewRatingBar: ScaleRatingBar? = null
    private var etName: EditText? = null
    private var etEmail: EditText? = null
    private var etTitle: EditText? = null
    private var etMessage: EditText? = null
    private var etHulkQAName: AppCompatEditText? = null
    private var etHulkQAEmail: AppCompatEditText? = null
    private var etHulkQAQuestion: AppCompatEditText? = null
    private var isYotPoEnabled: Boolean = false
    private var isJudgeMeEnable: Boolean = false
    private var isStampedIOEnable: Boolean = false
    private var isHulkReviewEnable: Boolean = false

    fun checkProductAvailableOrNot(available: Boolean, cartModel: CartModel) {

        // The subscription choice is stored on the cart model before the availability check runs.
        cartModel.setProductIsSubscribed(isSubscription)
        addToCartController?.checkIfProductIsAvailableOrNot(cartModel, available)
    }

    private fun onCloseReviewDialogClick() {
        mAddReviewDialog?.dismiss()
    }

    // Attaching review media needs camera, storage and audio access first
    private fun onUploadReviewMediaClick(
        allowPhotos: Boolean,
        allowVideos: Boolean,
        adapter: ObjectRef<RecyclerView.Adapter<*>?>,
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
            ReviewMediaPermissionCallback(this, allowPhotos, allowVideos, adapter, rvMedia, bgUpload)
        )
    }

    /**
     * With no connection this does nothing and shows no message. Only the first enabled review
     * provider is used, checked in the order YotPo, Judge.me, Stamped.io, Hulk.
     */
    private fun onSubmitReviewClick(labelMessage: TextInputLayout) {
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
                // Hulk reviews also require every custom field to be non-blank. The first empty
                // one gets focus and a toast, and nothing is submitted.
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
        // The text is matched untrimmed here as well, unlike the blank check above.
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

    /**
     * Checks run top to bottom and only the first failure is shown. The email pattern is matched
     * against the untrimmed text, so surrounding spaces make an address invalid.
     */
    private fun validateWriteReviewForm(): Boolean {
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
        // ObjectRef lets the selection callback hold the adapter even though the adapter does not
        // exist yet when the callback is built.
        val adapter = ObjectRef<BottomSheetAdapter>()
        adapter.element = BottomSheetAdapter(
            this,
            list,
            VariantOptionSelectedCallback(options, list, this, optionIndex, adapter, dialog)
        )
        rvSheetList.adapter = adapter.element
        rvSheetList.layoutManager = LinearLayoutManager(this)
        // Marks the option value that is currently chosen, so the sheet opens on it.
        adapter.element.updateTextData(selectedPosition)
        dialog.setContentView(view)
        dialog.show()
    }

    private fun variantsDropDownType() {
        val options = productData?.options

        if (options != null) {
            variantOptionsList.addAll(options)
            // A first value of "Default Title" means the product has no real options. In that case
            // the first variant alone decides whether add-to-cart or notify is shown.
            if (variantOptionsList[0].values?.isNotEmpty() == true) {
                if (variantOptionsList[0].values?.get(0) != "Default Title") {
                    variantsAdapter =
                        ProductVariantsAdapter(variantOptionsList, VariantsDropDownCallback(options, this))
                    binding.rvVariantsList.adapter = variantsAdapter
                    // Option dropdowns are laid out two per row.
                    binding.rvVariantsList.layoutManager = GridLayoutManager(this, 2)

                    // Returning here skips setDefaultTitlePrice. The price is set by the
                    // background refresh instead.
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
            // Reached for the "Default Title" case and also when the first option has no values.
            setDefaultTitlePrice()
        }
    }

    private fun variantsRadioType() {
        val options = productData?.options
        if (options != null) {
            variantOptionsList.addAll(options)
            if (variantOptionsList[0].values?.isNotEmpty() == true) {
                if (variantOptionsList[0].values?.get(0) != "Default Title") {
                    variantsDDAdapter = QuickViewOptionsAdapter(this, variantOptionsList) {
                        getSelectedVariantRadio()
                    }
                    binding.rvVariantsList.layoutManager = LinearLayoutManager(this)
                    binding.rvVariantsList.adapter = variantsDDAdapter
                    // Like the dropdown layout, this path returns before setDefaultTitlePrice and
                    // leaves the price to the refresh.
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

    /**
     * A cross-sell request from the popup runs the same up-sell and cross-sell check as the main
     * product.
     */
    override fun crossSell() {
        checkForUpSellCrossSell()

    }

    /**
     * Any touch anywhere on the screen dismisses every open tooltip before the event is dispatched
     * as usual. Each tooltip leaves the root view and the shared tooltipViews list only when its
     * 400 ms pop-out animation ends, not within this loop.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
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


}
