package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders

import styling.ButtonTextStyler
import styling.ButtonBackgroundStyler

import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.commons.utils.logger
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductListBinding
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppHeader
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSection
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilterValue
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListViewModel
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostQuickViewOptionSearchAdapter
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel

import java.util.ArrayList

class BoostProductListActivity : BaseActivity() {
    internal lateinit var binding: ActivityProductListBinding

    //Delegates
    private val mViewModelDelegate = kotlin.lazy { ViewModelProviders.of(this).get(ProductListViewModel::class.java) }
    private val wViewModelDelegate = kotlin.lazy { ViewModelProviders.of(this).get(WishListViewModel::class.java) }
    private val loaderDelegate = kotlin.lazy { ProgressUtil(this@BoostProductListActivity) }
    private var variantsAdapter: BoostQuickViewOptionSearchAdapter? = null
    private val mViewModel: ProductListViewModel by mViewModelDelegate
    private val wViewModel: WishListViewModel by wViewModelDelegate
    //PreferenceDelegate
    private val preferenceDelegate = kotlin.lazy { preference() }
    internal val loader: ProgressUtil by loaderDelegate
    private val preference: SharedPreferences by preferenceDelegate

    private var productsFilters = ArrayList<FilterOption>()
    private var productsEdgeList = ArrayList<SearchProducts>()
    //Variables for qvVariantSheet
    private var tvQuickViewPrice: TextView? = null
    private var tvQuickViewComparePrice: TextView? = null

    private var bsButtonAddToCart: MaterialButton? = null
    private var productHandle: String? = null
    private var productId: String? = null
    private var collectionTitle: String? = null
    private var collectionSetting: ArrayList<AppSection>? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var mHeader: AppHeader? = null
    private var pageSettings: AppSectionData? = null
    private var mAppButton: AppButton? = null
    private lateinit var advancedWishListService: RestInterface
    private var isGuestEnabled = false //flag for guest wish list functionality
    private var hasMultipleWishList = false // flag for multiple wish list functionality
    private var mLanguage: AppLanguage? = null
    private lateinit var adminService: RestInterface

    private var mIntegration: AppIntegration? = null


    @SuppressLint("MissingPermission")
    private fun initComponents() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mHeader = BaseApplication.header
        mIntegration = BaseApplication.integration
        collectionSetting = BaseApplication.collectionPage
        mAppButton = BaseApplication.appButton
        pageSettings = BaseApplication.productPage?.data
        mLanguage = BaseApplication.language
        advancedWishListService =
            RestClient(this, resources.getString(R.string.advancedWishListURL)).getApiService()
        // Both flags stay false unless the feature is enabled and store settings are loaded.
        if (AppFeatures.isWishListEnabled()) {
            BaseApplication.advancedWishListStoreSettings?.general?.let {
                isGuestEnabled = it.isGuestEnabled
                hasMultipleWishList = it.hasMultipleWishList
            }
        }
        // adminService is only set when a domain is known. Reading it otherwise throws, because it
        // is lateinit. The trailing "/" makes the domain a base URL that relative paths can
        // follow.
        BaseApplication.appDomain?.domain?.let {
            adminService = RestClient(this, "$it/").getApiService()
        }
    }

    private fun getIntentData() {
        if (intent.extras != null) {
            intent.getStringExtra("title")?.let {
                collectionTitle = it
                binding.textViewToolBarTitle.text = it
            }
            intent.getStringExtra("collectionId")?.let {
                productId = it
            }
            intent.getStringExtra("collectionHandle")?.let {
                productHandle = it
            }
            // If any extras are passed, both "title" and "collectionHandle" must be among them,
            // because the analytics call asserts both are non-null.
            GoogleAnalyticsManager.logAnalyticsViewItemListEvent(
                firebaseAnalytics,
                collectionTitle!!, productHandle!!
            )
        }
    }

    /**
     * Get Product status from wishlist api
     */
    private fun getProductStatusForWishLists() {
        if (!AppFeatures.isWishListEnabled()) {
            return
        }
        if (preference.isLoggedIn()) {
            val advancedWishListProductsFormatted =
                arrayListOf<AdvancedWishListProduct>().apply {
                    // Only each product's first variant is sent, so the status reflects that
                    // variant alone.
                    productsEdgeList.forEach {
                        add(AdvancedWishListProduct(it.id, it.variants?.get(0)?.id))
                    }
                }
            // With no products no request is made, so the loader is hidden here. Nothing else
            // would dismiss it.
            if (advancedWishListProductsFormatted.isNullOrEmpty()) {
                loader.hide()
                return
            }
            val productsVariantID =
                AdvancedWishListProductStatus().apply {
                    shop = BaseApplication.DEV_URL
                    ids = advancedWishListProductsFormatted
                    // The stored user id goes through Utils.convertBase64toID before it is sent as
                    // the customer id.
                    customerId = Utils.convertBase64toID(preference.getUserId())
                }

            wViewModel.getProductStatus(
                advancedWishListService,
                "Bearer ${mIntegration?.wishList?.advancedWishList?.key}",
                productsVariantID
            )
        } else if (isGuestEnabled) {
                wViewModel.getAllWishListProductsGuest( //Get Guest wish List products
                    advancedWishListService,
                    "Bearer ${mIntegration?.wishList?.advancedWishList?.key}",
                    preference.getWishListGuestUUID(),
                    BaseApplication.DEV_URL
                )
        }
    }

    private fun getQueryParam(): String {
        var queryParam = ""
        // Builds one "id[]=value&" pair per selected value, e.g. option 12 with "red" and "blue"
        // selected gives "12[]=red&12[]=blue&". Collection filters are left out, and range filters
        // are handled below. The trailing "&" is kept, and the result is "" when nothing is
        // selected.
        productsFilters.filter { item: FilterOption -> (!item.filterType.equals("collection", true) && !item.displayType.equals("range", true)) }
                .forEach {
                    val filterId: String =
                        it.filterOptionId.toString()
                    it.data.forEach { item: FilterValue ->
                        if (item.selected) {
                            queryParam += "$filterId[]=${item.key}&"
                        }
                    }
                }
        val priceFilterList =
            productsFilters.filter { it.displayType.equals("range", true) }
        priceFilterList.forEach {
            val filterId: String =
                it.filterOptionId.toString()
            it.data.forEach { item: FilterValue ->
                if (item.minValue != -1f || item.maxValue != -1f) {
                    queryParam += "$filterId[]=${item.minValue}:${item.maxValue}&"
                }
            }

        }
        logger("queryParam", "queryParam:   $queryParam")
        return queryParam
    }

    @SuppressLint("SetTextI18n")
    internal fun getSelectedVariant(products: SearchProducts) {
        // Option titles joined with " / " (e.g. "Red / M") must equal a variant's title exactly
        // for a match. This is null only when there is no adapter.
        val selectedVariant =
            variantsAdapter?.list?.joinToString(" / ") { it.mVariant!!.title }

        // Every variant checked before the match marks the button unavailable, and the match then
        // overwrites that state and stops the loop. With no match the button stays unavailable.
        // With an empty list it is left as it was. A null variants list throws here.
        if (selectedVariant != null) {
            // Update the cart button until the variant matching the selected options is found
            for (variant in products.variants!!) {
                if (selectedVariant == variant.title) {
                    // Any one of the three stock signals is enough to enable the button.
                    if (variant.availableForSale || variant.isAvailable ||
                        variant.inventoryQuantity > 0) {
                        bsButtonAddToCart?.let {
                            ButtonBackgroundStyler.style(
                                mAppButton?.bgColor,
                                mAppButton?.bgColor,
                                it
                            )
                        }
                        bsButtonAddToCart?.let {
                            ButtonTextStyler.style(
                                mAppButton?.textColor,
                                mAppButton?.textColor,
                                it
                            )
                        }
                        // The fallback text is used when the language is null or has no label for
                        // this button.
                        BaseApplication.language?.run {
                            addToCartButton?.let { bsButtonAddToCart?.text = it }
                        } ?: setCartButtonText("ADD TO CART")
                        bsButtonAddToCart?.isEnabled = true
                    } else {
                        bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                        bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                        BaseApplication.language?.run {
                            soldOut?.let { bsButtonAddToCart?.text = it }
                        } ?: setCartButtonText("SOLD OUT")
                        bsButtonAddToCart?.isEnabled = false
                    }
                    break
                } else {
                    bsButtonAddToCart?.setBackgroundColor(Color.parseColor("#d1d1d1"))
                    bsButtonAddToCart?.setTextColor(Color.parseColor("#FFFFFF"))
                    BaseApplication.language?.run {
                        unavailableButton?.let { bsButtonAddToCart?.text = it }
                    } ?: setCartButtonText("UNAVAILABLE")
                    bsButtonAddToCart?.isEnabled = false
                }
            }
            val boostVariant =
                products.variants?.filter { it.title == selectedVariant }
            // Price and compare price come from the matched variant. Otherwise they come from the
            // first variant, which throws on an empty list.
            if (boostVariant?.isNotEmpty() == true) {
                boostVariant.get(0).price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                }
                boostVariant.get(0).compare_at_price.let {
                    // Commas are stripped before parsing, e.g. "1,299.00" becomes 1299.0. A zero
                    // compare price hides the view, and a non-numeric string throws.
                    if (it.replace(",", "").toDouble() != 0.0) {
                        tvQuickViewComparePrice?.text =
                            BaseApplication.getFormattedPrice(it)
                    } else tvQuickViewComparePrice?.beGone()
                }
            } else {
                products.variants?.get(0)?.price?.let {
                    tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
                }
                products.variants?.get(0)?.compare_at_price?.let {
                    if (it.replace(",", "").toDouble() != 0.0) {
                        tvQuickViewComparePrice?.text =
                            BaseApplication.getFormattedPrice(it)
                    } else tvQuickViewComparePrice?.beGone()

                } ?: tvQuickViewComparePrice?.beGone()
            }
        } else {
            products.variants?.get(0)?.price?.let {
                tvQuickViewPrice?.text = BaseApplication.getFormattedPrice(it)
            }
            products.variants?.get(0)?.compare_at_price?.let {
                if (it.replace(",", "").toDouble() != 0.0) {
                    tvQuickViewComparePrice?.text =
                        BaseApplication.getFormattedPrice(it)
                } else tvQuickViewComparePrice?.beGone()

            } ?: tvQuickViewComparePrice?.beGone()
        }
    }


}
