package com.bratelor.shopifymobileapp.ui.productDetail

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.provider.Settings
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.extensions.getUserEmail
import com.bratelor.shopifymobileapp.commons.extensions.getUserFirstName
import com.bratelor.shopifymobileapp.commons.extensions.getUserId
import com.bratelor.shopifymobileapp.commons.extensions.getUserLastName
import com.bratelor.shopifymobileapp.commons.extensions.getWishListGuestUUID
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.db.contracts.RecentlyViewedProductsContract
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProductStatus
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenData
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthRequest
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.repository.service.RestInterface
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.AdapterMain
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import java.util.ArrayList
import java.util.HashMap

class ProductDetailActivity : BaseActivity(), CrossSellPopup {
    private val mLoader: ProgressUtil by lazy { ProgressUtil(this) }
    val recentProductsDatabase: RecentlyViewedProductsContract by lazy { RecentlyViewedProductsContract(this) }
    private val mViewModel: ProductDetailsViewModel by lazy { ProductDetailsViewModel() }
    private val preference: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    private var mIntegration: AppIntegration? = null
    private var variantType: String? = null
    var productData: ShopifyProductNode? = null
    private var isGuestEnabled = false
    private var decodedProductId: String? = null
    internal var adapters: AdapterMain? = null
    var variantsAdapter: ProductVariantsAdapter? = null
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null
    lateinit var binding: ActivityProductDetailBinding
    private var adminService: RestInterface? = null
    private lateinit var advancedWishListService: RestInterface
    private var propertiesMap: HashMap<String, Any> = HashMap()
    private var poErrors: ArrayList<String> = ArrayList()
    private var propertiesPrice = 0.0
    private var displayAmountNote = false
    private var preSelectionText: String? = null
    private var postSelectionText: String? = null
    private var myCustomStyleString: String? = null

    private fun getLimeSpotProducts(productID: String?, quantities: ArrayList<String>) {
        mViewModel.getLimeSpotProducts(productID, this, productData, quantities)
    }

    private fun getLimeSpotUserRequest(): LimeSpotUserAuthRequest {
        return LimeSpotUserAuthRequest().apply {
            // The key stays null when no LimeSpot integration is configured.
            subscriberKey = mIntegration?.productRecommendations?.limeSpot?.key
            userEmailAddress = preference.getUserEmail()
            userFirstName = preference.getUserFirstName()
            userLastName = preference.getUserLastName()
            bypassExperienceCache = false
        }
    }

    internal fun getPoData(it: ArrayList<ProductOption>) {
        mViewModel.getPOData(this, it)
        // The note shows only when amount notes are enabled and the option total is above zero;
        // otherwise the price layout is hidden. The check reads propertiesPrice after getPOData
        // has run on the given options.
        if (displayAmountNote) {
            if (propertiesPrice > 0.0) {
                binding.poPriceLayout.beVisible()
                val price = BaseApplication.getFormattedPrice(propertiesPrice.toString())
                // The formatted price is bolded between the pre- and post-selection texts, giving
                // "<pre> <b><price></b> <post>" inside a body tag.
                val finalText =
                    "<body>" + "$preSelectionText" + " <b>" + "$price" + "</b> " + "$postSelectionText</body>"
                binding.priceWebView.loadDataWithBaseURL(
                    "",
                    "$myCustomStyleString<div>" + "$finalText" + "</div>",
                    "text/html",
                    "utf-8",
                    null
                )
            } else
                binding.poPriceLayout.beGone()
        } else
            binding.poPriceLayout.beGone()
    }

    private fun getProductOptions() {
        // Offline, no options request is made at all. Online, productData and its id must be
        // non-null for the last-segment extraction.
        if (Utils.checkConnection(this))
            mViewModel.getProductOptions(
                RestClient(
                    this,
                    getString(R.string.PO_URL)
                ).getApiService(),
                BaseApplication.DEV_URL!!,
                // the numeric product id is the last segment of the decoded global id
                productData?.id?.decode()?.split("/")?.last()!!
            )
    }

    private fun getProductOptionsData(): Boolean {
        // Errors, properties and the extra price are reset before re-reading the option adapters,
        // so values from a previous pass never pile up.
        poErrors.clear()
        propertiesMap.clear()
        propertiesPrice = 0.0
        // Returns false with no options read when the option views have not been set up yet.
        if (adapters == null)
            return false
        return mViewModel.getPOData(this, adapters!!.arrayList)
    }

    @SuppressLint("HardwareIds")
    private fun getProductSeenApiBody(): ProductSeenRequestBody {
        // ANDROID_ID identifies the device for the product-seen event. The HardwareIds lint
        // warning is suppressed for that read.
        val androidId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        return ProductSeenRequestBody().also {
            it.shop = BaseApplication.DEV_URL
            it.deviceId = androidId
            it.data = ProductSeenData()
            it.data?.name = productData?.title
            it.data?.productId = productData?.id?.decode()?.split("/")?.last()
        }
    }

    private fun getProductStatusForWishLists(needLoader: Boolean) {
        if (needLoader)
            mLoader.show()
        var title: String? = null
        // Selected values are joined with " / " so the result can be compared against Shopify
        // variant titles such as "Red / Large".
        if (variantType == "radio")
            title = variantsDDAdapter?.list?.joinToString(separator = " / ", transform = { it.selectedValue.toString() })
        else if (variantType == "dropdown")
            title = variantsAdapter?.list?.joinToString(separator = " / ", transform = { it.selectedValue.toString() })
        // falls back to the first variant when no variant matches the selected options
        val variantId =
            if (title == null) {
                // A variant must exist: get(0) and the later variantId!! need at least one variant
                // edge.
                productData?.variants?.edges?.get(0)?.node?.id
            } else {
                val filterVariants = productData?.variants?.edges?.filter { it.node?.title == title }
                if (filterVariants.isNullOrEmpty())
                    productData?.variants?.edges?.get(0)?.node?.id
                else
                    filterVariants[0].node?.id
            }
        // The request carries a single entry: the product plus its numeric variant id, taken as
        // the last segment of the decoded global id.
        val productsList = ArrayList<AdvancedWishListProduct>().apply {
            add(
                AdvancedWishListProduct(
                    productId = decodedProductId,
                    variantId = variantId!!.decode().split("/").last()
                )
            )
        }
        val requestBody = AdvancedWishListProductStatus().apply {
            shop = BaseApplication.DEV_URL
            ids = productsList
        }
        // A logged-in customer wins over the guest path. With neither, no request is sent and the
        // loader is hidden here, since it may have been shown above.
        if (preference.isLoggedIn()) {
            // The stored user id is base64-encoded and must be converted to the plain customer id
            // first.
            requestBody.customerId = Utils.convertBase64toID(preference.getUserId())
            getWViewModel().getProductStatus(
                advancedWishListService,
                AppFeatures.advancedWishListKey,
                requestBody
            )
        } else if (isGuestEnabled) {
            requestBody.uuid = preference.getWishListGuestUUID()
            getWViewModel().getProductStatusGuest(
                advancedWishListService,
                AppFeatures.advancedWishListKey,
                requestBody
            )
        } else
            mLoader.hide()
    }

    private fun getProductVariantSubscription(needLoading: Boolean, selectedVariant: String?) {
        // Nothing is sent and no loader is shown unless Recharge is enabled. Once it is,
        // adminService and the stored Shopify token must be non-null.
        if (AppFeatures.isRechargeEnable()) {
            if (needLoading)
                mLoader.show()
            val productId = productData?.id?.decode()?.split("/")?.last()
            mViewModel.getSubscriptionVariantOfProduct(
                adminService = adminService!!,
                productId = productId!!,
                selectedVariant = selectedVariant,
                accessToken = BaseApplication.credential?.shopifyToken!!
            )
        }
    }
}
