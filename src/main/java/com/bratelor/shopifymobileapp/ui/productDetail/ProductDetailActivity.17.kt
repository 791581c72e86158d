package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.AddProductToWishList
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeDialogDesign
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.WishListSelectionAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import java.util.ArrayList

@Suppress("DEPRECATION")
class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var productData: ShopifyProductNode? = null
    private var decodedProductId: String? = null
    private var variantType: String? = null
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null
    lateinit var binding: ActivityProductDetailBinding
    private var notifyMeDialogDesign: NotifyMeDialogDesign? = null

    private lateinit var advancedWishListService: RestInterface

    private var mLanguage: AppLanguage? = null

    private var variantsAdapter: ProductVariantsAdapter? = null

    private var productPriceForSubscriptionDD: String? = null
    private var mAppButton: AppButton? = null

    private var selectWishListDialog: BottomSheetDialog? = null


    private fun selectWishListDialogClick(
        activity: ProductDetailActivity,
        data: WishListSelectionAdapter,
        view: View
    ) {
        // The dialog closes before the connectivity check, so it is dismissed even when nothing is
        // sent.
        activity.selectWishListDialog?.cancel()
        val list = data.selectedData.filter { (it as AdvancedWishListModel).isSelected }
        val ids = list.map {
            (it as AdvancedWishListModel).id
        }
        if (Utils.checkConnection(activity)) {
            activity.mLoader.show()
            // Option names are joined with " / " so that, for example, "Red" and "M" give "Red /
            // M" to compare against variant titles. Radio and dropdown layouts keep their
            // selection in different adapters and fields.
            val variantTitleMain: String? = when (activity.variantType) {
                "radio" -> activity.variantsDDAdapter?.list?.joinToString(" / ") { it.selectedVariantName }
                "dropdown" -> activity.variantsAdapter?.list?.joinToString(" / ") { it.selectedVariantNameTwo }
                else -> null
            }
            // Resolves the variant to save: the selected option names must equal a variant title
            // exactly; with no match or no selection the first variant is used. The product needs
            // at least one variant with an id, or the !! throws.
            val encodedVariantId: String = if (variantTitleMain != null) {
                val filteredData = activity.productData?.variants?.edges?.filter {
                    it.node?.title == variantTitleMain
                }
                if (!filteredData.isNullOrEmpty()) {
                    filteredData[0].node?.id
                } else {
                    activity.productData?.variants?.edges?.get(0)?.node?.id
                }
            } else {
                activity.productData?.variants?.edges?.get(0)?.node?.id
            }!!
            val mData = AddProductToWishList()
            mData.let {
                it.productId = activity.decodedProductId
                it.variantId = encodedVariantId.decode().split("/").last()
                it.customerId = Utils.convertBase64toID(activity.preference.getUserId())
                it.wishListIds = ArrayList(ids)
                it.shop = BaseApplication.DEV_URL
            }

            // An empty selection removes the product from every wishlist; otherwise it is added to
            // exactly the checked lists.
            if (ids.isEmpty()) {
                activity.wViewModel.removeProductFromWishList(
                    activity.advancedWishListService,
                    AppFeatures.advancedWishListKey, mData
                )
            } else {
                activity.wViewModel.addProductToWishList(
                    activity.advancedWishListService, AppFeatures.advancedWishListKey,
                    mData)
            }

        } else {
            val constraintLayout = activity.binding.constraintLayout
            val message = activity.mLanguage?.noInternetConnection
            // With no localized message the failure stays silent.
            if (!message.isNullOrEmpty()) {
                Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun sendAnalytics() {
        // productData must be set before this is called.
        GoogleAnalyticsManager.logAnalyticsViewProductEvent(firebaseAnalytics, productData!!)

    }

    private fun setButtonText(title: String?) {
        binding.btnAddToCart.text = title
    }

    @SuppressLint("SetTextI18n")
    private fun setDefaultTitlePrice() {
        productData?.variants?.edges?.get(0)?.node?.price?.let { price ->
            binding.tvCurrentPrice.text = BaseApplication.getFormattedPrice(price)
            // The first variant's price is kept as the base price for the subscription dropdown.
            productPriceForSubscriptionDD = price
        }
        val compareAtPrice = productData?.variants?.edges?.get(0)?.node?.compareAtPrice
        val price = productData?.variants?.edges?.get(0)?.node?.price
        // The old price shows only when it is strictly above the current price: 20 against 25
        // shows 25, while equal prices hide it.
        if (compareAtPrice != null && price != null && price.toDouble() < compareAtPrice.toDouble()) {
            binding.tvOldPrice.text = BaseApplication.getFormattedPrice(compareAtPrice)
        } else {
            binding.tvOldPrice.beGone()
        }

        // Subscription options are fetched only when online, using the first variant's numeric id.
        if (Utils.checkConnection(this)) {
            getProductVariantSubscription(
                true,
                productData?.variants?.edges?.get(0)?.node?.id?.decode()?.split("/")?.last()!!
            )
        }
    }


    private fun setNotifyBtn(isOutOfStock: Boolean) {
        if (AppFeatures.isRestockMasterEnabled) {
            if (isOutOfStock) {
                binding.btnNotify.beVisible()
                notifyMeDialogDesign?.buttonSetting?.let {
                    // Color.parseColor throws IllegalArgumentException on a malformed color
                    // string.
                    binding.btnNotify.setBackgroundColor(Color.parseColor(it.btnBgcolor))
                    binding.btnNotify.setTextColor(Color.parseColor(it.btnTextColor))
                }
                binding.btnNotify.text =
                    notifyMeDialogDesign?.buttonSetting?.btnText ?: "Out Of Stock"
                // Theme colors apply only when the fallback text is shown. A configured label that
                // reads exactly "Out Of Stock" gets them too.
                if (binding.btnNotify.text == "Out Of Stock") {
                    binding.btnNotify.applyBackground(
                        mAppButton?.bgColor,
                        mAppButton?.bgColor
                    )
                    binding.btnNotify.applyTextColor(
                        mAppButton?.textColor,
                        mAppButton?.textColor
                    )
                }
            } else {
                binding.btnNotify.beGone()
            }
        } else if (isOutOfStock) {
            binding.btnAddToCart.setBackgroundColor(Color.parseColor("#d1d1d1"))
            binding.btnAddToCart.setTextColor(Color.parseColor("#FFFFFF"))
            BaseApplication.language?.soldOut?.let {
                binding.btnAddToCart.text = it
            } ?: run {
                setButtonText("SOLD OUT")
            }
            binding.btnAddToCart.isEnabled = false
        } else {
            binding.btnAddToCart.applyBackground(mAppButton?.bgColor, mAppButton?.bgColor)
            binding.btnAddToCart.applyTextColor(mAppButton?.textColor, mAppButton?.textColor)
        }
    }

    /**
     * Expects three layers: 0 background, 1 secondary progress, 2 filled progress. Only filled
     * stars take the configured color.
     */
    private fun setRatingLayerColor(drawable: LayerDrawable) {
        DrawableCompat.setTint(
            drawable.getDrawable(0),
            Color.parseColor("#D6D6D6")
        )
        DrawableCompat.setTint(
            drawable.getDrawable(1), Color.parseColor("#D6D6D6")
        )
        val drawableColor =
            drawable.getDrawable(2) // for filled stars
        DrawableCompat.setTint(
            drawableColor,
            Color.parseColor(BaseApplication.hulkReviewDisplaySettings?.ratingColor ?: "#FFFF00")
        )
    }

}
