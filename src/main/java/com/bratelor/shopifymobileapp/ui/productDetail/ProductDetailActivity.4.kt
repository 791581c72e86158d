package com.bratelor.shopifymobileapp.ui.productDetail

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.bratelor.shopifymobileapp.commons.extensions.decode
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.local.LimeSpotData
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage
import com.bratelor.shopifymobileapp.repository.models.responseModel.LimeSpotRecommendationResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionConditionAction
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionConditions
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductDetailsResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.GoogleAnalyticsManager
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity
import com.bratelor.shopifymobileapp.ui.commons.CrossSellPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mf.z_2

class ProductDetailActivity : BaseActivity(), CrossSellPopup {

    private var productData: ShopifyProductNode? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var mLanguage: AppLanguage? = null
    private var limeSpotDataList = ArrayList<LimeSpotData>()
    private var productOptionList = ArrayList<ProductOption>()

    // Run Time Screen UI

    private fun hideFun(model: ProductOptionResponseModel) {
        val conditions = model.condition
        // Every action in every condition is applied in sequence. When several actions target the
        // same option id, the last one processed wins.
        conditions?.forEachIndexed { _, conditions ->
            val conditionsData =
                Gson().fromJson(conditions.conditions!!, ProductOptionConditions::class.java)
            val map = conditionsData.actions!!
            for ((_, value) in map) {
                val action = value as ProductOptionConditionAction
                val filteredOptions =
                    productOptionList.filter { productOption -> action.option == productOption.id }
                filteredOptions.forEach {
                    // actionType 1 sets visibleCondition to 0, and any other type sets it to 1.
                    // visibleDefault is reset to 0 for every matched option.
                    it.visibleCondition = if (action.actionType == 1) 0 else 1
                    it.visibleDefault = 0
                }
            }
        }

    }


    private fun handleProductDetailsResponse(
        activity: ProductDetailActivity,
        response: ShopifyProductDetailsResponse?
    ) {
        val data = response?.data
        if (data != null) {
            data.node?.let {
                // productData is assigned first because the calls below read it from the activity.
                activity.productData = it
                GlobalScope.launch(Dispatchers.IO) {
                }
                // Track Analytics Events
                GoogleAnalyticsManager.logGoogleAnalyticsEvent(
                    BaseApplication.mTracker,
                    activity.firebaseAnalytics,
                    "AnalyticsEventViewItem"
                )
                var productId: String? = null
                if (AppFeatures.isProductOptionsEnabled && AppFeatures.isVolumeDiscountEnabled) {
                    // productId is the last "/" segment of the first variant's decoded id. For
                    // example, a decoded "a/b/123" gives "123".
                    productId =
                        activity.productData?.variants?.edges?.get(0)?.node?.id?.decode()
                            ?.split("/")?.last()

                    // Volume discounts are requested before product options when both features are
                    // enabled.
                    activity.getVolumeDiscounts(productId)
                    activity.getProductOptions()
                } else if (AppFeatures.isVolumeDiscountEnabled) {
                    productId =
                        activity.productData?.variants?.edges?.get(0)?.node?.id?.decode()
                            ?.split("/")?.last()

                    activity.getVolumeDiscounts(productId)
                } else if (AppFeatures.isProductOptionsEnabled) {
                    activity.getProductOptions()
                }

                activity.callProductSeenApi()
                activity.setUpProductData()
                activity.getWishListProducts()
                activity.checkIfProductIsSubscribed()
                activity.callReviewsApi()
            } ?: activity.setUpNoProductsView()
            activity.setUpRelatedProducts(data)
        } else activity.setUpNoProductsView()
    }

    private fun handleBoughtTogetherRecommendations(
        activity: ProductDetailActivity,
        resource: z_2<*>
    ) {
        // Unchecked cast of the payload. A null or empty list adds no section and skips the
        // redraw.
        val response = resource.b as List<LimeSpotRecommendationResponse>?
        if (!response.isNullOrEmpty()) {
            val boughtTogetherRecommendations: ArrayList<LimeSpotRecommendationResponse> =
                java.util.ArrayList<LimeSpotRecommendationResponse>()
            boughtTogetherRecommendations.addAll(response)
            // Each handler appends one section to the shared limeSpotDataList and then redraws the
            // whole list. Sections appear in the order responses arrive, and every call adds
            // another section. mLanguage must be loaded before this runs.
            activity.limeSpotDataList.add(
                LimeSpotData(
                    activity.mLanguage?.boughtTogetherProduct!!,
                    boughtTogetherRecommendations
                )
            )
            activity.setUpLimeSpotProductRecommendations(activity.limeSpotDataList)
        }
    }

    private fun handleRelatedRecommendations(
        activity: ProductDetailActivity,
        resource: z_2<*>
    ) {
        val response = resource.b as List<LimeSpotRecommendationResponse>?
        if (!response.isNullOrEmpty()) {
            val relatedRecommendations: ArrayList<LimeSpotRecommendationResponse> =
                java.util.ArrayList<LimeSpotRecommendationResponse>()
            relatedRecommendations.addAll(response)
            activity.limeSpotDataList.add(
                LimeSpotData(
                    activity.mLanguage?.relatedProduct!!,
                    relatedRecommendations
                )
            )
            activity.setUpLimeSpotProductRecommendations(activity.limeSpotDataList)
        }
    }

    private fun handleCrossSellRecommendations(
        activity: ProductDetailActivity,
        resource: z_2<*>
    ) {
        val response = resource.b as List<LimeSpotRecommendationResponse>?
        if (!response.isNullOrEmpty()) {
            val crossSellRecommendations: ArrayList<LimeSpotRecommendationResponse> =
                java.util.ArrayList<LimeSpotRecommendationResponse>()
            crossSellRecommendations.addAll(response)
            activity.limeSpotDataList.add(
                LimeSpotData(
                    activity.mLanguage?.crossSellProduct!!,
                    crossSellRecommendations
                )
            )
            activity.setUpLimeSpotProductRecommendations(activity.limeSpotDataList)
        }
    }

    private fun handleNewArrivalRecommendations(
        activity: ProductDetailActivity,
        resource: z_2<*>
    ) {
        val response = resource.b as List<LimeSpotRecommendationResponse>?
        if (!response.isNullOrEmpty()) {
            val newArrivalRecommendations: ArrayList<LimeSpotRecommendationResponse> =
                java.util.ArrayList<LimeSpotRecommendationResponse>()
            newArrivalRecommendations.addAll(response)
            // Identifiers are collected before any removal, so indexOf still points at the right
            // element. Only the first entry matching the current product is removed. It matches on
            // the last "/" segment of the decoded product id.
            val identifiers = newArrivalRecommendations.map { it.identifier }
            val currentProductIdentifier =
                activity.productData?.id?.decode()?.split("/")?.last()
            if (identifiers.contains(currentProductIdentifier)) {
                val currentProductIdentifier =
                    activity.productData?.id?.decode()?.split("/")?.last()
                newArrivalRecommendations.removeAt(identifiers.indexOf(currentProductIdentifier))
            }
            // This section's title is a fixed string, not taken from mLanguage like the other
            // sections.
            activity.limeSpotDataList.add(
                LimeSpotData(
                    "New arrival product",
                    newArrivalRecommendations
                )
            )
            activity.setUpLimeSpotProductRecommendations(activity.limeSpotDataList)
        }
    }


}
