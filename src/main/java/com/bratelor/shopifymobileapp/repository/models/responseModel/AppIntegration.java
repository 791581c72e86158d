/*
 * Groups third-party integrations into category classes (email marketing, recommendations,
 * reviews, search, sales, wish list, miscellaneous), each holding one object per app. Gson decodes
 * the nested JSON by the key in each @SerializedName, so a category or app absent from the
 * response is null, and callers reach a key through a chain such as
 * getEmailMarketing().getKlaviyo().getKey(). Many apps share the IntegrationApp type, while
 * MailChimp, Klaviyo, LimeSpot, StampedIo, YotPo and HulkReview have their own classes, each with
 * a Boolean status beside its keys. Status is a separate field, and no getter here checks it
 * before returning a key.
 */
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
    /**
     * The key salesAndConversion decodes into the nested Sales class, while ordersAndShipping
     * above uses the SalesAndConversion type; changing either field's type changes the JSON shape
     * Gson expects for that key.
     */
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

    /**
     * Gson fills the SalesAndConversion fields that match keys in the ordersAndShipping object and
     * leaves the rest null instead of failing.
     */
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

    /**
     * Setters swap a whole category object; setting one to null drops every app under it at once,
     * and getters return that same object, so edits to it show here.
     */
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

    /**
     * One object per email tool, each from its own key; both may be present at once, and nothing
     * here chooses between them.
     */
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

    /**
     * Shares status, key and listId with Klaviyo and adds a fourth string read from the bc key;
     * Gson fills the four fields independently.
     */
    public static final class MailChimp {
        /**
         * Boolean wrapper with three states: true, false, or null when the key is missing. Testing
         * it as if (getStatus()) unboxes null and throws NullPointerException, while
         * Boolean.TRUE.equals(getStatus()) treats null as off. Gson also reads a JSON string here,
         * so "true" gives true and any other text gives false. The status fields of the other app
         * classes behave the same way.
         */
        @SerializedName("status")
        private Boolean status;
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

        public final Boolean getStatus() {
            return this.status;
        }

        public final void setStatus(Boolean status) {
            this.status = status;
        }
    }

    /**
     * Same three keys as MailChimp but a separate class, so editing one leaves the other's JSON
     * mapping unchanged.
     */
    public static final class Klaviyo {
        @SerializedName("status")
        private Boolean status;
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

        public final Boolean getStatus() {
            return this.status;
        }

        public final void setStatus(Boolean status) {
            this.status = status;
        }
    }

    /**
     * Holds a single entry decoded from the limeSpot key; if that key is absent, getLimeSpot()
     * returns null.
     */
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

    /**
     * Besides status and key it carries three lists of LimeSpotSection, read from limeSpotHome,
     * limeSpotProduct and limeSpotThankYou; each list is independent, and a missing key leaves
     * that list null rather than empty.
     */
    public static final class LimeSpot {
        @SerializedName("status")
        private Boolean status;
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

        public final Boolean getStatus() {
            return this.status;
        }

        public final void setStatus(Boolean status) {
            this.status = status;
        }
    }

    /**
     * Holds only the type string of one list entry, stored as sent and not checked against any
     * fixed set here.
     */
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

    /**
     * Mixes the shared IntegrationApp type for judgeMe with app-specific classes for the other
     * four, so which keys a caller can read depends on the review app.
     */
    public static final class ProductReview {
        /**
         * Decoded with the same fields as the search and sales apps; Gson drops any extra key the
         * judgeMe object sends.
         */
        @SerializedName("judgeMe")
        private IntegrationApp judgeMe;
        /**
         * The one class in this file that carries a nested settings object, beside status and key.
         */
        @SerializedName("hulkReview")
        private HulkReview hulkReview;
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

        public final IntegrationApp getJudgeMe() {
            return this.judgeMe;
        }

        public final void setJudgeMe(IntegrationApp judgeMe) {
            this.judgeMe = judgeMe;
        }

        public final HulkReview getHulkReview() {
            return this.hulkReview;
        }

        public final void setHulkReview(HulkReview hulkReview) {
            this.hulkReview = hulkReview;
        }
    }

    /**
     * Keeps a public key, a private key and a store hash as separate strings from their own JSON
     * keys, with status as the fourth field; none is derived from another.
     */
    public static final class StampedIo {
        @SerializedName("status")
        private Boolean status;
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

        public final Boolean getStatus() {
            return this.status;
        }

        public final void setStatus(Boolean status) {
            this.status = status;
        }
    }

    /**
     * Reads its key from apiKey, unlike the classes here that use key; a payload sending key for
     * this app leaves apiKey null, since Gson skips unknown keys by default.
     */
    public static final class YotPo {
        @SerializedName("status")
        private Boolean status;
        @SerializedName("apiKey")
        private String apiKey;

        public final String getApiKey() {
            return this.apiKey;
        }

        public final void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public final Boolean getStatus() {
            return this.status;
        }

        public final void setStatus(Boolean status) {
            this.status = status;
        }
    }

    /**
     * Has no status or key, only a list of brand strings; an empty JSON array gives an empty list
     * and a missing key gives null.
     */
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

    /**
     * Two search apps, both of the IntegrationApp type, each from its own key; either, both or
     * neither may be set.
     */
    public static final class ProductSearch {
        @SerializedName("boostCommerce")
        private IntegrationApp boostCommerce;
        @SerializedName("searchanise")
        private IntegrationApp searchanise;

        public final IntegrationApp getSearchanise() {
            return this.searchanise;
        }

        public final void setSearchanise(IntegrationApp searchanise) {
            this.searchanise = searchanise;
        }

        public final IntegrationApp getBoostCommerce() {
            return this.boostCommerce;
        }

        public final void setBoostCommerce(IntegrationApp boostCommerce) {
            this.boostCommerce = boostCommerce;
        }
    }

    /**
     * Five apps of the shared IntegrationApp type, each decoded from its own key and exposed
     * through a matching getter and setter.
     */
    public static final class Sales {
        @SerializedName("productOptions")
        private IntegrationApp productOptions;
        @SerializedName("volumeDiscount")
        private IntegrationApp volumeDiscount;
        @SerializedName("upSellCrossSell")
        private IntegrationApp upSellCrossSell;
        @SerializedName("recharge")
        private IntegrationApp recharge;
        @SerializedName("restockApp")
        private IntegrationApp restockApp;

        public final IntegrationApp getRestockApp() {
            return this.restockApp;
        }

        public final void setRestockApp(IntegrationApp restockApp) {
            this.restockApp = restockApp;
        }

        public final IntegrationApp getProductOptions() {
            return this.productOptions;
        }

        public final void setProductOptions(IntegrationApp productOptions) {
            this.productOptions = productOptions;
        }

        public final IntegrationApp getVolumeDiscount() {
            return this.volumeDiscount;
        }

        public final void setVolumeDiscount(IntegrationApp volumeDiscount) {
            this.volumeDiscount = volumeDiscount;
        }

        public final IntegrationApp getUpSellCrossSell() {
            return this.upSellCrossSell;
        }

        public final void setUpSellCrossSell(IntegrationApp upSellCrossSell) {
            this.upSellCrossSell = upSellCrossSell;
        }

        public final IntegrationApp getRecharge() {
            return this.recharge;
        }

        public final void setRecharge(IntegrationApp recharge) {
            this.recharge = recharge;
        }
    }

    /**
     * Has a single IntegrationApp from the advancedWishList key.
     */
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

    /**
     * Three unrelated apps that only share the IntegrationApp type, each decoded from its own key.
     */
    public static final class Miscellaneous {
        @SerializedName("messenger")
        private IntegrationApp messenger;
        @SerializedName("kiwiSizing")
        private IntegrationApp kiwiSizing;
        @SerializedName("googleAutoComplete")
        private IntegrationApp googleAutoComplete;

        public final IntegrationApp getGoogleAutoComplete() {
            return this.googleAutoComplete;
        }

        public final void setGoogleAutoComplete(IntegrationApp googleAutoComplete) {
            this.googleAutoComplete = googleAutoComplete;
        }

        public final IntegrationApp getMessenger() {
            return this.messenger;
        }

        public final void setMessenger(IntegrationApp messenger) {
            this.messenger = messenger;
        }

        public final IntegrationApp getKiwiSizing() {
            return this.kiwiSizing;
        }

        public final void setKiwiSizing(IntegrationApp kiwiSizing) {
            this.kiwiSizing = kiwiSizing;
        }
    }

    /**
     * The Hulk reviews app: its key and the display settings of its review widget.
     */
    public static final class HulkReview {
        @SerializedName("status")
        private Boolean status;
        @SerializedName("key")
        private String key;
        /**
         * Decoded into HulkReviewSettings; null means the JSON had no settings object, whatever
         * status and key hold.
         */
        @SerializedName("settings")
        private HulkReviewSettings settings;

        /**
         * Returns the wrapper as is, null included; the MailChimp status note shows how null
         * behaves when tested.
         */
        public final Boolean getStatus() {
            return this.status;
        }

        public final String getKey() {
            return this.key;
        }

        public final HulkReviewSettings getSettings() {
            return this.settings;
        }

        public final void setStatus(Boolean status) {
            this.status = status;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        /**
         * Replaces the settings object whole; nothing merges it with the previous one.
         */
        public final void setSettings(HulkReviewSettings settings) {
            this.settings = settings;
        }
    }
}
