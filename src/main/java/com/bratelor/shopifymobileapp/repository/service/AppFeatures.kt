/*
 * Turns the store's plan and integration settings into process-wide flags and keys held in a
 * companion object, so any screen can read them without an AppFeatures instance. Until
 * initiateFeatures() runs, every flag is false and every key is null or empty. Each run overwrites
 * all of them from the current plan and integration, so a missing plan or integration leaves every
 * flag false. A run also pushes the Hulk review settings into BaseApplication. Setters are
 * private, so outside this class only setOSTEnabled can change a flag.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppPlanFeatures
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewSettings

/**
 * The features this app may use, from the store's configuration (AppDetails): a feature is on only
 * when the purchased plan includes it (planFeatures) and its integration is switched on
 * (status); a feature with no integration needs its setting. Keys are kept only for features
 * that are on. initiateFeatures() recomputes every flag; nothing else turns one on.
 */
class AppFeatures(private val integration: AppIntegration?, private val planFeatures: AppPlanFeatures?) {

    /**
     * Each integration group is read once into a local. Any null along a chain makes `== true`
     * false, so missing configuration switches a feature off instead of throwing.
     */
    fun initiateFeatures() {
        val plan = planFeatures
        val search = integration?.productSearch
        val sales = integration?.salesAndConversion
        val orders = integration?.ordersAndShipping
        val email = integration?.emailMarketing
        val review = integration?.productReview
        val misc = integration?.miscellaneous

        // Both halves must hold. For example, plan.boostCommerce true with
        // search.boostCommerce.status false gives isBoostEnabled false.
        isBoostEnabled = plan?.boostCommerce == true && search?.boostCommerce?.status == true
        isSearchaniseEnable = plan?.searchanise == true && search?.searchanise?.status == true
        searchaniseKey = if (isSearchaniseEnable) search?.searchanise?.key else null
        // Filtering depends on the plan alone; no integration status is checked.
        isFilteringEnabled = plan?.filtering == true
        // The second condition is that BaseApplication already holds its search-hiding
        // configuration, so that value must be set before this runs or the flag stays false.
        isHideSearchResultEnabled = plan?.hideSearchResult == true && BaseApplication.appHideSearchResult != null
        // Same rule as the line above: the flag needs BaseApplication.orderLimits to be set before
        // initiateFeatures() is called.
        isOrderLimitsEnabled = plan?.orderLimits == true && BaseApplication.orderLimits != null

        val wishList = integration?.wishList?.advancedWishList
        isWishListEnabled = plan?.advancedWishList == true && wishList?.status == true
        // When the wishlist is off, the key is the empty string rather than null, so readers of
        // advancedWishListKey never get null.
        advancedWishListKey = if (isWishListEnabled) "Bearer ${wishList?.key}" else ""

        isProductOptionsEnabled = plan?.productOptions == true && sales?.productOptions?.status == true
        isVolumeDiscountEnabled = plan?.volumeDiscount == true && sales?.volumeDiscount?.status == true
        isUpSellCrossSellEnabled = plan?.upSellCrossSell == true && sales?.upSellCrossSell?.status == true
        isRestockMasterEnabled = plan?.restockApp == true && sales?.restockApp?.status == true
        isRechargeEnable = plan?.recharge == true && sales?.recharge?.status == true
        rechargeKey = if (isRechargeEnable) sales?.recharge?.key else null

        isOSTEnabled = plan?.ost == true && orders?.ost?.status == true
        isLogBaseEnabled = plan?.logBase == true && orders?.logBase?.status == true

        isMailChimpEnabled = plan?.mailchimp == true && email?.mailchimp?.status == true
        isKlaviyoEnabled = plan?.klaviyo == true && email?.klaviyo?.status == true
        // LimeSpot is read straight from integration.productRecommendations, since no local is
        // taken for that group.
        isLimeSpotEnable = plan?.limeSpot == true && integration?.productRecommendations?.limeSpot?.status == true

        isYotPoEnabled = plan?.yotPo == true && review?.yotPo?.status == true
        isStampedIOEnable = plan?.stampedIo == true && review?.stampedIo?.status == true
        isJudgeMeEnable = plan?.judgeMe == true && review?.judgeMe?.status == true
        // Judge.me names the store by its myshopify domain
        judgeMeDomain = if (isJudgeMeEnable) BaseApplication.DEV_URL else null
        // The Judge.me token and domain are both null while Judge.me is off.
        judgeMeToken = if (isJudgeMeEnable) review?.judgeMe?.key else null
        isHulkReviewEnable = plan?.hulkReview == true && review?.hulkReview?.status == true
        hulkReviewAPIKey = if (isHulkReviewEnable) review?.hulkReview?.key else null
        hulkReviewSetting = if (isHulkReviewEnable) review?.hulkReview?.settings else null
        // This is called on every run, with null when Hulk review is off, so BaseApplication gets
        // the latest result each time.
        BaseApplication.setUpHulkReviewDisplaySettings(hulkReviewSetting)

        isMessengerEnabled = plan?.messenger == true && misc?.messenger?.status == true
        isKiwiSizeEnabled = plan?.kiwiSizing == true && misc?.kiwiSizing?.status == true
    }

    /*
     * Screens read the flags both as properties and as functions (isWishListEnabled and
     * isWishListEnabled()); the property getters carry other JVM names so that both forms exist.
     */
    companion object {
        @get:JvmName("boostEnabled") @set:JvmName("boostEnabled")
        var isBoostEnabled = false
            private set
        fun isBoostEnabled() = isBoostEnabled

        @get:JvmName("searchaniseEnabled") @set:JvmName("searchaniseEnabled")
        var isSearchaniseEnable = false
            private set
        fun isSearchaniseEnable() = isSearchaniseEnable
        var searchaniseKey: String? = null
            private set

        /**
         * Filtering has no function form, so only the property exists for it.
         */
        var isFilteringEnabled = false
            private set

        @get:JvmName("hideSearchResultEnabled") @set:JvmName("hideSearchResultEnabled")
        var isHideSearchResultEnabled = false
            private set
        fun isHideSearchResultEnabled() = isHideSearchResultEnabled

        @get:JvmName("orderLimitsEnabled") @set:JvmName("orderLimitsEnabled")
        var isOrderLimitsEnabled = false
            private set
        fun isOrderLimitsEnabled() = isOrderLimitsEnabled

        @get:JvmName("wishListEnabled") @set:JvmName("wishListEnabled")
        var isWishListEnabled = false
            private set
        fun isWishListEnabled() = isWishListEnabled
        var advancedWishListKey: String = ""
            private set

        @get:JvmName("productOptionsEnabled") @set:JvmName("productOptionsEnabled")
        var isProductOptionsEnabled = false
            private set
        fun isProductOptionsEnabled() = isProductOptionsEnabled

        @get:JvmName("volumeDiscountEnabled") @set:JvmName("volumeDiscountEnabled")
        var isVolumeDiscountEnabled = false
            private set
        fun isVolumeDiscountEnabled() = isVolumeDiscountEnabled

        var isUpSellCrossSellEnabled = false
            private set
        var isRestockMasterEnabled = false
            private set

        @get:JvmName("rechargeEnabled") @set:JvmName("rechargeEnabled")
        var isRechargeEnable = false
            private set
        fun isRechargeEnable() = isRechargeEnable
        var rechargeKey: String? = null
            private set

        // OrderTrackerViewModel switches the tracker off when its settings say the app is off.
        @get:JvmName("ostEnabled") @set:JvmName("ostEnabled")
        var isOSTEnabled = false
            private set
        fun isOSTEnabled() = isOSTEnabled
        /**
         * This can only lower the flag. With the flag true, setOSTEnabled(false) makes it false;
         * on a false flag, setOSTEnabled(true) leaves it false. The next initiateFeatures()
         * recomputes it from the configuration.
         */
        fun setOSTEnabled(enabled: Boolean) {
            isOSTEnabled = isOSTEnabled && enabled
        }

        @get:JvmName("logBaseEnabled") @set:JvmName("logBaseEnabled")
        var isLogBaseEnabled = false
            private set
        fun isLogBaseEnabled() = isLogBaseEnabled

        /**
         * These four flags are fully private and readable only through their functions, for
         * example isMailChimpEnabled().
         */
        private var isMailChimpEnabled = false
        fun isMailChimpEnabled() = isMailChimpEnabled
        private var isKlaviyoEnabled = false
        fun isKlaviyoEnabled() = isKlaviyoEnabled
        private var isLimeSpotEnable = false
        fun isLimeSpotEnable() = isLimeSpotEnable
        private var isMessengerEnabled = false
        fun isMessengerEnabled() = isMessengerEnabled

        /**
         * Review-provider flags, keys and settings change only inside initiateFeatures().
         */
        var isYotPoEnabled = false
            private set
        var isStampedIOEnable = false
            private set
        var isJudgeMeEnable = false
            private set
        var judgeMeDomain: String? = null
            private set
        var judgeMeToken: String? = null
            private set
        var isHulkReviewEnable = false
            private set
        var hulkReviewAPIKey: String? = null
            private set
        var hulkReviewSetting: HulkReviewSettings? = null
            private set

        var isKiwiSizeEnabled = false
            private set
    }
}
