package com.bratelor.shopifymobileapp.ui.productDetail

import ae.a0_2
import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.getWithoutHtmlTags
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.setWishListGuestUUID
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.local.ProductOptionSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeDialogDesign
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailQuestionsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductDetailReviewsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductSubscriptionAdapter

/**
 * Product detail screen. It wires view-model results to the layout and holds the reviews,
 * questions and wishlist state that later callbacks update.
 */
class ProductDetailActivity : BaseActivity(), CrossSellPopup {
    private lateinit var binding: ActivityProductDetailBinding

    private var mRechargeDialog: BottomSheetDialog? = null

    private var productPriceForSubscriptionDD: String? = null
    private var productDiscountPrice: String? = null
    private var productVariantAdapter: ProductSubscriptionAdapter? = null
    var productData: ShopifyProductNode? = null
    private var ratingDialogReviewsAdapter: ProductDetailReviewsAdapter? = null
    private var ratingDialogQuestionsAdapter: ProductDetailQuestionsAdapter? = null

    private val wishListLanguage: AdvancedWishListStoreLanguageSettings?
    private var bookmarkMenu: MenuItem? = null
    private var selectWishListDialog: BottomSheetDialog? = null

    private var isProductWishListed = false
    private var notifyMeDialogDesign:NotifyMeDialogDesign? = null

    private var hulkReviews: ArrayList<HulkReviews> = ArrayList()
    private var hulkQuestions: ArrayList<HulkAppsQuestions> = ArrayList()
    private var collectionSetting: ArrayList<AppSection> = ArrayList()
    private var poSections: ArrayList<ProductOptionSection> = ArrayList()
    private var wishListIds: ArrayList<String> = ArrayList()
    private var wishLists: ArrayList<AdvancedWishListModel> = ArrayList()
    private val mediaType: a0_2

    @SuppressLint("SetTextI18n")
    private fun launchRechargeDialog(rechargeIntervals: ArrayList<String>?) {
        // Null or empty intervals show no dialog and leave mRechargeDialog unchanged.
        if (rechargeIntervals.isNullOrEmpty()) return
        mRechargeDialog = BottomSheetDialog(this)
        // This mutates the caller's list. The contains check stops a second "One-Time Purchase"
        // entry from being inserted each time the dialog reopens with the same list.
        if (!rechargeIntervals.contains("One-Time Purchase")) {
            rechargeIntervals.add(0, "One-Time Purchase")
        }
        val bottomSheetView: View = layoutInflater.inflate(R.layout.bottom_sheet_sorting, null)
        val sheetTitle: TextView = bottomSheetView.findViewById(R.id.tv_sheet_title)
        sheetTitle.text = "Options"
        val bottomSheetList: RecyclerView = bottomSheetView.findViewById(R.id.bottom_sheet_list)
        bottomSheetList.layoutManager = LinearLayoutManager(this)
        mRechargeDialog?.setContentView(bottomSheetView)

        productVariantAdapter =
            ProductSubscriptionAdapter(
                rechargeIntervals,
                productPriceForSubscriptionDD!!,
                productPriceForSubscriptionDD,
                productDiscountPrice!!
            ) { response, selectedVariantPrice ->
                rechargeIntervals[response].let { selectedRechargeText ->
                    productDiscountPrice = selectedVariantPrice
                    binding.includeProductDetails.rechargePrice.text = selectedRechargeText
                    // productDiscountPrice is assigned before this call so the recalculation sees
                    // the chosen price.
                    initialSubscriptionSetup()
                    mRechargeDialog?.dismiss()
                }
            }
        bottomSheetList.adapter = productVariantAdapter
        mRechargeDialog?.show()
    }

    private fun launchUpSellCrossSellBottomSheet(listOfUpSells: ArrayList<UpSellCrossSellProducts>) {
        mViewModel.launchUpSellCrossSellBottomSheet(
            this@ProductDetailActivity,
            mLoader,
            mediaType,
            productData,
            collectionSetting,
            listOfUpSells
        )

    }

    @SuppressLint("SetTextI18n")
    private fun listenToViewModel() {
        mViewModel.listenNotificationEvent(this)

        mViewModel.errorResponse.observe(this) { error ->
            mLoader.hide()
            val message = error.message
            // The loader is always hidden, but a Snackbar appears only for a non-empty message.
            if (!message.isNullOrEmpty()) {
                Snackbar.make(
                    binding.constraintLayout,
                    error.message ?: "",
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        mViewModel.ratingResponse.observe(this) {
            mLoader.hide()
            mViewModel.getHulkRating(it, binding)
        }
        mViewModel.hulkRatingResponse.observe(this) {
            // Reviews and questions are both requested from the same rating result.
            mViewModel.getHulkReviews(it)
            mViewModel.getHulkQuestions(it)
            mLoader.hide()
        }
        mViewModel.hulkQuestionsResponse.observe(this) {
            mLoader.hide()
            hulkQuestions = it
            mViewModel.setQAndA(it, binding)
        }
        mViewModel.hulkReviewHelpfulResponse.observe(this) {
            mViewModel.compareHulkReviewsHelpful(it, hulkReviews)
            mLoader.hide()
        }
        mViewModel.hulkQuestionHelpfulResponse.observe(this) {
            mViewModel.compareHulkQuestionsHelpful(it, hulkQuestions)
            mLoader.hide()
        }
        mViewModel.hulkQuestionResponse.observe(this) {
            mViewModel.setHulkQuestions(it, binding)
        }
        mViewModel.productDetailsResponse.observe(this) { response ->
            mViewModel.getProductDetailsSuccess(response, binding, preference, isProductWishListed)
        }

        mViewModel.getYotPoReviews.observe(this) {
            mViewModel.getTrustooReviewInfo(it, binding)
        }
        mViewModel.getJudgeMeIdResponse.observe(this) {
            mViewModel.getJudgeMeReviews(it)
        }
        mViewModel.getJudgeMeReviewsResponse.observe(this) {
            mViewModel.getJudgeMeReviewsInfo(it, binding)
        }
        mViewModel.stampedIOAuthResponse.observe(this) {
            mViewModel.getStampedIOProductReviews(it)
        }
        mViewModel.stampedIOProductReviews.observe(this) {
            // The rating layout is made visible before the reviews are bound.
            binding.includeProductDetails.ratingReviewLayout.visibility = View.VISIBLE
            mViewModel.getStampedIOReviewInfo(it, binding)
        }
        mViewModel.hulkAppsReviewsResponse.observe(this) {
            hulkReviews = it
            mViewModel.getHulkAppsReviewsInfo(
                it,
                binding,
                productData?.title ?: "",
                "",
                preference
            )
        }
        mViewModel.productMetaFieldsResponse.observe(this) {
            mViewModel.setProductMetaFields(it, binding)
        }
        mViewModel.productVariantMetaFieldsResponse.observe(this) {
            mViewModel.setProductVariantMetaFields(it, binding)
        }
        mViewModel.productOptionResponse.observe(this) { productOptionSections ->
            mViewModel.setProductOptions(binding, productOptionSections) { }
        }
        mViewModel.volumeDiscountInfo.observe(this) {
            mViewModel.getVolumeDiscountInfo(it, binding)
        }
        mViewModel.hulkAppsReviewsCustomFieldResponse.observe(this) {
            // Inserts the custom-field reviews after the first entry, so hulkReviews must already
            // hold at least one review. On an empty list, addAll at index 1 throws
            // IndexOutOfBoundsException.
            hulkReviews.addAll(1, it)
            mLoader.hide()
            mViewModel.getHulkAppsReviewsInfo(hulkReviews, binding) { }
        }
        mViewModel.judgeMeCustomFormQuestionResponse.observe(this) { }
        wViewModel.errorResponse.observe(this) { error ->
            mLoader.hide()
            Snackbar.make(binding.constraintLayout, error.message ?: "", Snackbar.LENGTH_LONG).show()
        }

        // Bought-together, related, cross-sell and new-arrival results are all rendered through
        // the same product list setup.
        mViewModel.boughtTogetherProduct.observe(this) {
            mViewModel.getListOfProducts(it) { response, listOfCrossSellProduct ->
                mViewModel.setProductList(response, listOfCrossSellProduct, binding)
            }
        }
        mViewModel.relatedProduct.observe(this) {
            mViewModel.getListOfProducts(it) { response, listOfCrossSellProduct ->
                mViewModel.setProductList(response, listOfCrossSellProduct, binding)
            }
        }
        mViewModel.crossSellProduct.observe(this) {
            mViewModel.getListOfProducts(it) { response, listOfCrossSellProduct ->
                mViewModel.setProductList(response, listOfCrossSellProduct, binding)
            }
        }
        mViewModel.newArrivalsProduct.observe(this) {
            mViewModel.getListOfProducts(it) { response, listOfCrossSellProduct ->
                mViewModel.setProductList(response, listOfCrossSellProduct, binding)
            }
        }
        mViewModel.poSectionData.observe(this) {
            // Null sections are skipped. Sections only accumulate here and are never cleared.
            it?.let { section ->
                poSections.add(section)
            }

        }
        mViewModel.notifyMeResponse.observe(this) {
            if(it!=null)
            {
                // Only the exact status "success" counts as registered. Any other non-empty status
                // message is shown as is.
                if(it.statusMessage=="success"){
                    // When registerMsg is present but empty, let returns Unit, so the fallback
                    // text is not shown and no Snackbar appears. The default text is used only
                    // when the message is null somewhere along the chain.
                    notifyMeDialogDesign?.popupJson?.registerMsg?.let { registerMsg ->
                        if (registerMsg.isNotEmpty()) {
                            Snackbar.make(
                                binding.constraintLayout, registerMsg, Snackbar.LENGTH_LONG
                            ).show()
                        }
                    } ?: run {
                        Snackbar.make(
                            binding.constraintLayout, "We'll notify you." ?: "", Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
                else{
                    if(!it.statusMessage.isNullOrEmpty()){
                        Snackbar.make(
                            binding.constraintLayout, it.statusMessage?:"", Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
            // The loader is hidden even when the response is null.
            mLoader.hide()
        }

        utilLiveData.buttonWriteAReviewClick.observe(this) { hasReviewForm ->
            if (hasReviewForm != null) {
                if (hasReviewForm) showWriteRatingDialog() else showCreateHulkQuestionDialog()
                // The event is reset to null after handling so LiveData does not replay it to a
                // new observer, such as after a configuration change. The null check above skips
                // that reset value.
                utilLiveData.buttonWriteAReviewClick.value = null
            }
        }
        utilLiveData.hulkReview.observe(this) { hulkReviews ->
            hulkReviews?.let { updatedReviews ->
                for (thisReview in updatedReviews) {
                    val list = this@ProductDetailActivity.hulkReviews
                    // Helpful counts are copied in place onto every stored review with the same
                    // id. Ids with no match are ignored.
                    list.filter { it.id == thisReview.id }.forEach { reviews ->
                        reviews.helpfuls = thisReview.helpfuls
                    }
                }
                ratingDialogReviewsAdapter?.notifyDataSetChanged()
                // This clears the consumed update so it is not applied again on re-observation.
                utilLiveData.hulkReview.value = null
            }
        }
        utilLiveData.hulkQuestion.observe(this) { hulkQuestion ->
            hulkQuestion?.let { updatedQuestions ->
                for (thisQuestion in updatedQuestions) {
                    hulkQuestions.filter { it.id == thisQuestion.id }.forEach { question ->
                        question.helpful = thisQuestion.helpful
                    }
                }
                ratingDialogQuestionsAdapter?.notifyDataSetChanged()
                // This clears the consumed update so it is not applied again on re-observation.
                utilLiveData.hulkQuestion.value = null
            }
        }

        wViewModel.productStatusResponse.observe(this) { response ->
            mLoader.hide()
            response?.let {
                if (isLoggedIn(preference)) {
                    // Ids are cleared on every response so ids from an earlier status do not
                    // linger when the product is no longer listed.
                    wishListIds.clear()
                    // The isNotEmpty check short-circuits, so an empty response counts as not
                    // wishlisted and it[0] is never read. Only the first entry is considered.
                    when (it.isNotEmpty() && it[0].status) {
                        true -> {
                            isProductWishListed = true
                            wishListIds.addAll(ArrayList(it[0].wishListIds))
                        }
                        else -> {
                            isProductWishListed = false
                        }
                    }
                } else {
                    // Guests are checked through isExist, not status, and no list ids are kept for
                    // them.
                    isProductWishListed = it.isNotEmpty() && it[0].isExist
                }
                setUpWishListIcon()
            }
        }
        wViewModel.wishListsResponse.observe(this) {
            mLoader.hide()
            if (!it.isNullOrEmpty()) {
                // Any open picker is closed before being rebuilt with the fresh lists. A null or
                // empty response leaves both the dialog and wishLists untouched.
                selectWishListDialog?.cancel()
                wishLists.clear()
                wishLists.addAll(it)

                selectWishListDialog()
            }
        }
        wViewModel.deleteFromWishListResponse.observe(this) { deleteResponse ->
            getProductStatusForWishLists(true)
            // Configured removal text takes precedence. The server message is shown only when no
            // configured text exists.
            val message = wishListLanguage?.successMessage?.forItemRemoved ?: ""
            if (message != "") {
                if (message.isNotEmpty()) {
                    Snackbar.make(binding.constraintLayout, message, Snackbar.LENGTH_LONG).show()
                }
            } else {
                if (deleteResponse != null) {
                    if (!deleteResponse.message.isNullOrEmpty()) {
                        Snackbar.make(
                            binding.constraintLayout,
                            deleteResponse.message ?: "",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
            // The icon is reset immediately. The status request above refreshes the state again
            // when it returns.
            isProductWishListed = false
            bookmarkMenu?.setIcon(R.drawable.ic_bookmark_border)
        }

        // add Item to WishList
        wViewModel.addToWishListResponse.observe(this) { addResponse ->
            getProductStatusForWishLists(true)
            // Only the first comma-separated part is used. For example, "Added,View list" gives
            // "Added". HTML tags are then stripped.
            val message: String = when {
                isLoggedIn(preference) -> wishListLanguage?.successMessage?.forLoginUsers?.split(",")
                    ?.get(0) ?: ""
                else -> wishListLanguage?.successMessage?.withoutLogin?.split(",")?.get(0) ?: ""
            }
            val result: String? = getWithoutHtmlTags(message)
            // Configured text wins. An empty result falls back to the server message.
            if (result != "") {
                if (!result.isNullOrEmpty()) {
                    Snackbar.make(binding.constraintLayout, result, Snackbar.LENGTH_LONG).show()
                }
            } else {
                if (addResponse != null) {
                    if (!addResponse.message.isNullOrEmpty()) {
                        Snackbar.make(
                            binding.constraintLayout,
                            addResponse.message ?: "",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
            // The guest UUID is saved only once. Later responses never overwrite an existing one.
            if (getWishListGuestUUID(preference) == null) {
                addResponse?.data?.uuid?.let { uuid -> setWishListGuestUUID(preference, uuid) }
            }
        }
        wViewModel.createWishListResponse.observe(this) {
            it?.let {
                // The new list id is recorded before the product is added, so wishListIds already
                // includes it.
                wishListIds.add(it.id)
                addProductToWishList(it.id)
            }
        }
        wViewModel.errorResponse.observe(this) {
            mLoader.hide()
        }
    }

}
