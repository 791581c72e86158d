package com.bratelor.shopifymobileapp.ui.productDetail

import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LimeSpotUserAuthResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.RestClient
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import com.bratelor.shopifymobileapp.ui.productDetail.adapters.ProductVariantsAdapter
import com.bratelor.shopifymobileapp.ui.productList.adapters.QuickViewOptionsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.TreeMap

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    private var isSubscription = false
    var subscriptionSelected = false
    var productSubscribeIntervalUnit: String? = null
    private var productDiscountPrice: String? = null
    private var propertiesMap: HashMap<String, Any> = HashMap()
    private var propertiesPrice: Double = 0.0
    var productData: ShopifyProductNode? = null
    private var isUpSellCrossSellFromMainProduct = false


    lateinit var binding: ActivityProductDetailBinding
    var variantsAdapter: ProductVariantsAdapter? = null
    private var variantsDDAdapter: QuickViewOptionsAdapter? = null
    private var variantType: String? = ""
    private var mLanguage: AppLanguage? = null
    private var mIntegration: AppIntegration? = null

    private fun doLimeSpotUserAuthentication(){
        CoroutineScope(Dispatchers.IO).launch {
            val response = runCatching {
                RestClient(this@ProductDetailActivity, "https://personalizer.io/v1/").apiService.doLimeSpotUserAuthentication(getLimeSpotUserRequest())
            }
            // A failed request is only printed; the body is then null and no recommendations are
            // fetched.
            response.exceptionOrNull()?.message?.let { print(it) }
            val authResponse: LimeSpotUserAuthResponse? = response.getOrNull()?.body()
            val contextId = authResponse?.contextID
            if (contextId != null) {
                val selectors = arrayListOf<String>()
                // One selector is added per configured type, in configured order; other types add
                // nothing, and a missing language string throws.
                mIntegration?.productRecommendations?.limeSpot?.limeSpotProduct?.forEach {
                    if (it.type == "bought_together") {
                        selectors.add(mLanguage?.boughtTogetherProduct!!)
                    }
                    if (it.type == "related_items") {
                        selectors.add(mLanguage?.relatedProduct!!)
                    }
                    if (it.type == "cross_sell") {
                        selectors.add(mLanguage?.crossSellProduct!!)
                    }
                    if(it.type == "new_arrivals"){
                        selectors.add(mLanguage?.newArrivalsProduct!!)
                    }
                }
                getLimeSpotProducts(contextId, selectors)
            }
        }
    }



    fun doSimpleAddToCart() {
        var searchVariant: String? = null
        when (variantType) {
            "radio" -> {
                // The selected option titles are joined in list order, e.g. "Red" and "M" become
                // "Red / M", which must equal a variant's title for the lookup below to match.
                searchVariant = variantsDDAdapter?.list?.joinToString(separator = " / ") {
                    if (it?.check == true) it.title
                    else null
                }
            }
            "dropdown" -> {
                searchVariant = variantsAdapter?.list?.joinToString(separator = " / ") {
                    if (it?.check == true) it.title
                    else null
                }
            }
        }
        val cartData = CartModel()
        if(AppFeatures.isProductOptionsEnabled()){
            // Sorting the keys with TreeMap makes the JSON key order stable, so the same set of
            // properties always serializes to the same string.
            cartData.properties = Gson().toJson(TreeMap(propertiesMap))
            cartData.propertiesPrice = "$propertiesPrice"
        }
        // productData must be loaded before this is called.
        val product: ShopifyProductNode = productData!!
        cartData.productTitle = product.title
        val productImage = product.images?.edges
        if (!productImage.isNullOrEmpty()) {
            cartData.productImage = productImage[0].node?.originalSrc
        }
        var quickStock = false
        var quickProductId: String? = null
        when (searchVariant) {
            // The selection is null when variantType is neither "radio" nor "dropdown" or the
            // matching adapter is unset, so the first variant is taken.
            null -> {//no variants that time we used first value
                // This requires the product to have at least one variant.
                val firstVariant = product.variants?.edges?.get(0)?.node
                quickStock = firstVariant?.isAvailableForSale!!
                cartData.productPrice = firstVariant?.price
                cartData.proVariantTitle = firstVariant?.title
                cartData.productWeight = Utils.getProductWeight(firstVariant?.weightUnit, firstVariant?.weight)
                quickProductId = firstVariant?.id
            }
            else -> {
                // The first variant whose title equals the joined selection wins; with no match
                // the first variant is used instead.
                val listedVariants = product.variants?.edges?.filter { it.node?.title == searchVariant }
                if (!listedVariants.isNullOrEmpty()) {
                    val listedVariant = listedVariants[0].node
                    quickStock = listedVariant?.isAvailableForSale!!
                    cartData.productPrice = listedVariant?.price
                    cartData.proVariantTitle = listedVariant?.title!!
                    cartData.productWeight = Utils.getProductWeight(listedVariant?.weightUnit, listedVariant?.weight)
                    quickProductId = listedVariant?.id
                } else {
                    val firstVariant = product.variants?.edges?.get(0)?.node
                    quickStock = firstVariant?.isAvailableForSale!!
                    cartData.productPrice = firstVariant?.price
                    cartData.proVariantTitle = firstVariant?.title!!
                    cartData.productWeight = Utils.getProductWeight(firstVariant?.weightUnit, firstVariant?.weight)
                    quickProductId = firstVariant?.id
                }
            }
        }
        cartData.proVariantId = quickProductId!!
        cartData.productId = product.id
        // The quantity text must hold a plain integer or toInt throws.
        cartData.productQuantity = binding.tvQuantity.text.toString().toInt()
        cartData.handle = product.handle
        cartData.vendor = product.vendor
        // The subscription price replaces the variant price only when the product offers a
        // subscription and the user picked it.
        if (isSubscription && subscriptionSelected) {
            cartData.productIsSubscribed = true
            cartData.productSubscribeIntervalUnit = productSubscribeIntervalUnit!!
            cartData.productPrice = productDiscountPrice
        }
        // Each collection id is decoded and only its last "/" segment is kept, e.g. "a/b/123"
        // gives "123"; an id that cannot be decoded gives a null entry.
        val collectionList = product.collections?.edges?.map {
            val id = it.node?.id
            val collectionId: String? = id?.decode()
            if (it.node != null && id != null && collectionId != null) collectionId.split("/").last() else null
        }
        // Collections stay unset when the product has none.
        if (!collectionList.isNullOrEmpty()) cartData.collections = Gson().toJson(collectionList)

        isUpSellCrossSellFromMainProduct = true

        checkProductAvailableOrNot(quickStock, cartData)
    }

}
