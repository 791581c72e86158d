package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The store's third-party apps by group, each with the keys the app is called with.
 */
public final class AppIntegration {
    @SerializedName("emailMarketing")
    private EmailMarketing emailMarketing;
    /**
     * Order tracking reads this group as a SalesAndConversion holding the OST app.
     */
    @SerializedName("ordersAndShipping")
    private SalesAndConversion ordersAndShipping;
    @SerializedName("productRecommendations")
    private ProductRecommendations productRecommendations;
    @SerializedName("productReview")
    private ProductReview productReview;
    @SerializedName("productSearch")
    private ProductSearch productSearch;
    @SerializedName("salesAndConversion")
    private Sales salesAndConversion;
    @SerializedName("wishList")
    private WishList wishList;
    @SerializedName("miscellaneous")
    private Miscellaneous miscellaneous;

    public final EmailMarketing getEmailMarketing() {
        return this.emailMarketing;
    }

    public final Miscellaneous getMiscellaneous() {
        return this.miscellaneous;
    }

    public final SalesAndConversion getOrdersAndShipping() {
        return this.ordersAndShipping;
    }

    public final ProductRecommendations getProductRecommendations() {
        return this.productRecommendations;
    }

    public final ProductReview getProductReview() {
        return this.productReview;
    }

    public final ProductSearch getProductSearch() {
        return this.productSearch;
    }

    public final Sales getSalesAndConversion() {
        return this.salesAndConversion;
    }

    public final WishList getWishList() {
        return this.wishList;
    }

    public final void setEmailMarketing(EmailMarketing emailMarketing) {
        this.emailMarketing = emailMarketing;
    }

    public final void setMiscellaneous(Miscellaneous miscellaneous) {
        this.miscellaneous = miscellaneous;
    }

    public final void setOrdersAndShipping(SalesAndConversion ordersAndShipping) {
        this.ordersAndShipping = ordersAndShipping;
    }

    public final void setProductRecommendations(ProductRecommendations productRecommendations) {
        this.productRecommendations = productRecommendations;
    }

    public final void setProductReview(ProductReview productReview) {
        this.productReview = productReview;
    }

    public final void setProductSearch(ProductSearch productSearch) {
        this.productSearch = productSearch;
    }

    public final void setSalesAndConversion(Sales salesAndConversion) {
        this.salesAndConversion = salesAndConversion;
    }

    public final void setWishList(WishList wishList) {
        this.wishList = wishList;
    }

    public static final class EmailMarketing {
        @SerializedName("mailchimp")
        private MailChimp mailchimp;
        @SerializedName("klaviyo")
        private Klaviyo klaviyo;

        public final Klaviyo getKlaviyo() {
            return this.klaviyo;
        }

        public final MailChimp getMailchimp() {
            return this.mailchimp;
        }

        public final void setKlaviyo(Klaviyo klaviyo) {
            this.klaviyo = klaviyo;
        }

        public final void setMailchimp(MailChimp mailchimp) {
            this.mailchimp = mailchimp;
        }
    }

    public static final class MailChimp {
        @SerializedName("status")
        private Boolean status;

        public final Boolean getStatus() {
            return this.status;
        }

        @SerializedName("key")
        private String key;
        @SerializedName("listId")
        private String listId;
        @SerializedName("bc")
        private String bc;

        public final String getBc() {
            return this.bc;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getListId() {
            return this.listId;
        }

        public final void setBc(String bc) {
            this.bc = bc;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final void setListId(String listId) {
            this.listId = listId;
        }
    }

    public static final class Klaviyo {
        @SerializedName("status")
        private Boolean status;

        public final Boolean getStatus() {
            return this.status;
        }

        @SerializedName("key")
        private String key;
        @SerializedName("listId")
        private String listId;

        public final String getKey() {
            return this.key;
        }

        public final String getListId() {
            return this.listId;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final void setListId(String listId) {
            this.listId = listId;
        }
    }

    public static final class ProductRecommendations {
        @SerializedName("limeSpot")
        private LimeSpot limeSpot;

        public final LimeSpot getLimeSpot() {
            return this.limeSpot;
        }

        public final void setLimeSpot(LimeSpot limeSpot) {
            this.limeSpot = limeSpot;
        }
    }

    public static final class LimeSpot {
        @SerializedName("status")
        private Boolean status;

        public final Boolean getStatus() {
            return this.status;
        }

        @SerializedName("key")
        private String key;
        @SerializedName("limeSpotHome")
        private ArrayList<LimeSpotSection> limeSpotHome;
        @SerializedName("limeSpotProduct")
        private ArrayList<LimeSpotSection> limeSpotProduct;
        @SerializedName("limeSpotThankYou")
        private ArrayList<LimeSpotSection> limeSpotThankYou;

        public final String getKey() {
            return this.key;
        }

        public final ArrayList<LimeSpotSection> getLimeSpotHome() {
            return this.limeSpotHome;
        }

        public final ArrayList<LimeSpotSection> getLimeSpotProduct() {
            return this.limeSpotProduct;
        }

        public final ArrayList<LimeSpotSection> getLimeSpotThankYou() {
            return this.limeSpotThankYou;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final void setLimeSpotHome(ArrayList<LimeSpotSection> limeSpotHome) {
            this.limeSpotHome = limeSpotHome;
        }

        public final void setLimeSpotProduct(ArrayList<LimeSpotSection> limeSpotProduct) {
            this.limeSpotProduct = limeSpotProduct;
        }

        public final void setLimeSpotThankYou(ArrayList<LimeSpotSection> limeSpotThankYou) {
            this.limeSpotThankYou = limeSpotThankYou;
        }
    }

    public static final class LimeSpotSection {
        @SerializedName("type")
        private String type;

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }

    public static final class ProductReview {
        @SerializedName("judgeMe")
        private IntegrationApp judgeMe;

        public final IntegrationApp getJudgeMe() {
            return this.judgeMe;
        }

        @SerializedName("hulkReview")
        private IntegrationApp hulkReview;

        public final IntegrationApp getHulkReview() {
            return this.hulkReview;
        }

        @SerializedName("stampedIo")
        private StampedIo stampedIo;
        @SerializedName("yotPo")
        private YotPo yotPo;
        @SerializedName("brandReview")
        private BrandReview brandReview;

        public final BrandReview getBrandReview() {
            return this.brandReview;
        }

        public final StampedIo getStampedIo() {
            return this.stampedIo;
        }

        public final YotPo getYotPo() {
            return this.yotPo;
        }

        public final void setBrandReview(BrandReview brandReview) {
            this.brandReview = brandReview;
        }

        public final void setStampedIo(StampedIo stampedIo) {
            this.stampedIo = stampedIo;
        }

        public final void setYotPo(YotPo yotPo) {
            this.yotPo = yotPo;
        }
    }

    public static final class StampedIo {
        @SerializedName("status")
        private Boolean status;

        public final Boolean getStatus() {
            return this.status;
        }

        @SerializedName("apiKeyPublic")
        private String apiKeyPublic;
        @SerializedName("apiKeyPrivate")
        private String apiKeyPrivate;
        @SerializedName("storeHash")
        private String storeHash;

        public final String getApiKeyPrivate() {
            return this.apiKeyPrivate;
        }

        public final String getApiKeyPublic() {
            return this.apiKeyPublic;
        }

        public final String getStoreHash() {
            return this.storeHash;
        }

        public final void setApiKeyPrivate(String apiKeyPrivate) {
            this.apiKeyPrivate = apiKeyPrivate;
        }

        public final void setApiKeyPublic(String apiKeyPublic) {
            this.apiKeyPublic = apiKeyPublic;
        }

        public final void setStoreHash(String storeHash) {
            this.storeHash = storeHash;
        }
    }

    public static final class YotPo {
        @SerializedName("status")
        private Boolean status;

        public final Boolean getStatus() {
            return this.status;
        }

        @SerializedName("apiKey")
        private String apiKey;

        public final String getApiKey() {
            return this.apiKey;
        }

        public final void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }
    }

    public static final class BrandReview {
        @SerializedName("brands")
        private ArrayList<String> brands;

        public final ArrayList<String> getBrands() {
            return this.brands;
        }

        public final void setBrands(ArrayList<String> brands) {
            this.brands = brands;
        }
    }

    public static final class ProductSearch {
        @SerializedName("boostCommerce")
        private IntegrationApp boostCommerce;

        public final IntegrationApp getBoostCommerce() {
            return this.boostCommerce;
        }

        @SerializedName("searchanise")
        private IntegrationApp searchanise;

        public final IntegrationApp getSearchanise() {
            return this.searchanise;
        }

        public final void setSearchanise(IntegrationApp searchanise) {
            this.searchanise = searchanise;
        }
    }

    public static final class Sales {
        @SerializedName("productOptions")
        private IntegrationApp productOptions;

        public final IntegrationApp getProductOptions() {
            return this.productOptions;
        }

        @SerializedName("volumeDiscount")
        private IntegrationApp volumeDiscount;

        public final IntegrationApp getVolumeDiscount() {
            return this.volumeDiscount;
        }

        @SerializedName("upSellCrossSell")
        private IntegrationApp upSellCrossSell;

        public final IntegrationApp getUpSellCrossSell() {
            return this.upSellCrossSell;
        }

        @SerializedName("recharge")
        private IntegrationApp recharge;

        public final IntegrationApp getRecharge() {
            return this.recharge;
        }

        @SerializedName("restockApp")
        private IntegrationApp restockApp;

        public final IntegrationApp getRestockApp() {
            return this.restockApp;
        }

        public final void setRestockApp(IntegrationApp restockApp) {
            this.restockApp = restockApp;
        }
    }

    public static final class WishList {
        @SerializedName("advancedWishList")
        private IntegrationApp advancedWishList;

        public final IntegrationApp getAdvancedWishList() {
            return this.advancedWishList;
        }

        public final void setAdvancedWishList(IntegrationApp advancedWishList) {
            this.advancedWishList = advancedWishList;
        }
    }

    public static final class Miscellaneous {
        @SerializedName("messenger")
        private IntegrationApp messenger;

        public final IntegrationApp getMessenger() {
            return this.messenger;
        }

        @SerializedName("kiwiSizing")
        private IntegrationApp kiwiSizing;

        public final IntegrationApp getKiwiSizing() {
            return this.kiwiSizing;
        }

        @SerializedName("googleAutoComplete")
        private IntegrationApp googleAutoComplete;

        public final IntegrationApp getGoogleAutoComplete() {
            return this.googleAutoComplete;
        }

        public final void setGoogleAutoComplete(IntegrationApp googleAutoComplete) {
            this.googleAutoComplete = googleAutoComplete;
        }
    }
}
