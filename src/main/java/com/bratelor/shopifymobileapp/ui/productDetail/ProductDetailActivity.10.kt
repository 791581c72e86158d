package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getLastComponent
import com.bratelor.shopifymobileapp.commons.extensions.getTags
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSizeLink
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyMediaEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    lateinit var binding: ActivityProductDetailBinding
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null
    var productData: ShopifyProductNode? = null
    private var sliderImageList: ArrayList<ShopifyMediaEdge>? = null
    private val utilLiveData by lazy { UtilLiveData() }
    private val wViewModel by lazy { WishListViewModel() }

    private lateinit var variantType: String
    private lateinit var productPriceForSubscriptionDD: String
    private var isChangeImageOnVariantChange = false

    private var isGuestEnabled = false
    private var hasMultipleWishList = false

    @SuppressLint("SetTextI18n")
    fun getSelectedVariantRadio() {
        variantType = "radio"
        val list = variantsDDAdapter?.list
        // Builds the key that variant titles are compared with, in option order, for example ["M",
        // "Red"] gives "M / Red".
        var selectedVariants = list?.joinToString(" / ") { it.selectedVariantValue }
        if (selectedVariants != null) {
            // Every variant checked before the match sets the notify button on. The first title
            // that matches then sets the button state and breaks, so later variants are not
            // examined.
            for (product in productData?.variants?.edges!!) {
                if (selectedVariants == product.node?.title) {
                    if (product.node?.isAvailableForSale == true) {
                        BaseApplication.language?.addToCartButton?.let { binding.btnAddToCart.text = it }
                                ?: run {
                            setButtonText("ADD TO CART")
                        }
                        binding.btnAddToCart.isEnabled = true
                        setNotifyBtn(false)
                    } else {
                        setNotifyBtn(true)
                    }

                    // Ids are global ids; the numeric id is the last path segment
                    if (AppFeatures.isProductOptionsEnabled() && AppFeatures.isVolumeDiscountEnabled()) {
                        val productId = product.node?.id?.decode()?.split("/")?.last()
                        getVolumeDiscounts(
                            productId
                        )
                    } else if (AppFeatures.isVolumeDiscountEnabled()) {
                        val productId = product.node?.id?.decode()?.split("/")?.last()
                        getVolumeDiscounts(
                            productId
                        )
                    }
                    // The icon is hidden first and shown again only when both the product id and
                    // this variant's id appear in appSizeLink. A variant without size data
                    // therefore never keeps the previous variant's icon.
                    beGone(binding.ivSizeLink)
                    for (sizeLinkModel in appSizeLink?.sizeLink.orEmpty()) {
                        if (sizeLinkModel.product?.id.equals(productData?.id?.decode()?.split("/")?.last())) {
                            for (sizeLinkItem in sizeLinkModel.product?.variants ?: continue) {
                                if (sizeLinkItem.id.equals(product.node?.id?.decode()?.split("/")?.last()!!)) {
                                    beVisible(binding.ivSizeLink)
                                    // The dimensions go into the path in length, width, height
                                    // order, with inches as the unit. A later matching entry
                                    // overwrites an earlier one.
                                    sizeLink =
                                        "https://size.link/${sizeLinkItem.productLength}/${sizeLinkItem.productWidth}/" +
                                                "${sizeLinkItem.productHeight}/in/box.gltf"
                                }
                        }
                        }

                    }
                    break
                } else {
                    setNotifyBtn(true)
                }
            }
            productData?.variants?.edges?.filter {
                it.node?.title == selectedVariants
            }?.let {
                if (it.isNotEmpty()) {
                    if (isChangeImageOnVariantChange) {
                        it[0].node?.image?.originalSrc?.let { originalSrc ->
                                    val variantImg = originalSrc.getLastComponent()
                                    sliderImageList!!.filter {
                                        it.node?.image?.originalSrc?.getLastComponent() == variantImg
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            val variantImgPos = sliderImageList!!.indexOf(it[0])
                                            // The pager position is one past the list index, so an
                                            // image at index 2 in sliderImageList shows page 3.
                                            binding.productSliderPager.currentItem =
                                                variantImgPos + 1
                                        }
                                    }
                                }
                    }
                    it[0].node?.price?.let {
                        binding.tvCurrentPrice.text = BaseApplication.getFormattedPrice(it)
                        // productPriceForSubscriptionDD is lateinit and is assigned only here,
                        // when the matched variant has a price.
                        productPriceForSubscriptionDD = it
                    }
                    it[0].node?.compareAtPrice?.let { compareToPrice ->
                        it[0].node?.price?.let { price ->
                            if (price.toDouble() < compareToPrice.toDouble()) {
                                binding.tvOldPrice.text =
                                    BaseApplication.getFormattedPrice(compareToPrice)
                            } else {
                                beGone(binding.tvOldPrice)
                            }
                        } ?: kotlin.run { beGone(binding.tvOldPrice) }
                    } ?: kotlin.run { beGone(binding.tvOldPrice) }
                    // The subscription and wishlist lookups for the new variant run only with a
                    // connection. Offline, the price still updates but these do not.
                    if (Utils.checkConnection(this@ProductDetailActivity)) {
                        getProductVariantSubscription(
                            true,
                            it[0].node?.id?.decode()?.split("/")?.last()!!
                        )

                        if (AppFeatures.isWishListEnabled()) {
                            getProductStatusForWishLists(true)
                        }
                    }
                    // Returning here skips setDefaultTitlePrice. The default title and price are
                    // applied only when the adapter list is null or no variant title matches.
                    return
                }
            }
        }
        setDefaultTitlePrice()
    }

    private fun getVolumeDiscounts(productId: String?) {

        if (Utils.checkConnection(this@ProductDetailActivity)) {
            val collectionsIds = arrayListOf<String>()
            productData?.collections?.edges?.forEach {
                // Only the numeric tail of each collection id is sent, joined with commas, for
                // example "11,42". A missing id becomes the text "null".
                collectionsIds.add(it.node?.id?.decode()?.split("/")?.last().toString())
            }
            var collectionsIdsJoinedString = collectionsIds.joinToString(",")
            val tags = getTags(preference).joinToString(",")
            mViewModel.getVolumeDiscountInfo(
                RestClient(this, resources.getString(R.string.VD_URL)).apiService,
                BaseApplication.DEV_URL!!,
                productData?.id?.decode()?.split("/")?.last()!!,
                collectionsIdsJoinedString,
                productId,
                tags
            )
        }
    }

    private fun getWishListProducts() {
        if (AppFeatures.isWishListEnabled()) {
            // When the settings are null, the two flags keep their current values, which are false
            // unless set earlier.
            BaseApplication.advancedWishListStoreSettings?.general?.let { appSettings ->
                isGuestEnabled =
                        appSettings.isGuestEnabled
                hasMultipleWishList =
                        appSettings.hasMultipleWishList
            }

            if (Utils.checkConnection(this@ProductDetailActivity)) {
                getProductStatusForWishLists(false)
            }
        }
    }

    private var sizeLink: String? = null
    private var appSizeLink: AppSizeLink? = null

    private fun hideRecommendationBlock() {
        beGone(binding.tvAlsoLike)
        beGone(binding.rvRecommendedProducts)
    }
}
