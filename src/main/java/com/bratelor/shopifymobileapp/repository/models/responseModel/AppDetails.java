/*
 * Is the root object Gson decodes the app configuration response into, with static nested classes
 * for the settings, theme, typography and analytics blocks. Data flows one way: Gson writes each
 * private field from the JSON key named in its @SerializedName, and callers walk down through
 * getters, for example getSettings().getTheme().getButton(). No field has a default, so any block
 * or list missing from the JSON comes back as null rather than empty, and each hop of such a chain
 * needs its own null check. Getters return the stored objects themselves, so changing a returned
 * list changes this instance.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The store's app configuration that the start screen loads and hands to BaseApplication.
 */
public final class AppDetails {
    /**
     * Matching goes by the annotation string, not the Java name: renaming the field does no harm,
     * but editing "appDomain" in the annotation makes Gson leave the field null for the same
     * payload.
     */
    @SerializedName("appDomain")
    private AppDomain appDomain;
    @SerializedName("settings")
    private Settings settings;
    /**
     * sections, collectionPage, productPage and cart are four independent lists of the same
     * AppSection type, each filled from its own top-level key; one of them can be null while the
     * others are populated.
     */
    @SerializedName("sections")
    private ArrayList<AppSection> sections;
    @SerializedName("collectionPage")
    private ArrayList<AppSection> collectionPage;
    @SerializedName("productPage")
    private ArrayList<AppSection> productPage;
    @SerializedName("cart")
    private ArrayList<AppSection> cart;
    @SerializedName("planFeatures")
    private AppPlanFeatures planFeatures;
    /**
     * A free-form string from the response; nothing in this class reads or interprets it.
     */
    @SerializedName("message")
    private String message;

    public final AppDomain getAppDomain() {
        return this.appDomain;
    }

    public final ArrayList<AppSection> getCart() {
        return this.cart;
    }

    public final ArrayList<AppSection> getCollectionPage() {
        return this.collectionPage;
    }

    public final String getMessage() {
        return this.message;
    }

    public final AppPlanFeatures getPlanFeatures() {
        return this.planFeatures;
    }

    public final ArrayList<AppSection> getProductPage() {
        return this.productPage;
    }

    public final ArrayList<AppSection> getSections() {
        return this.sections;
    }

    /**
     * Most configuration is reached through here, so a null settings object cuts off every nested
     * block at once; check it before chaining further getters.
     */
    public final Settings getSettings() {
        return this.settings;
    }

    public final void setAppDomain(AppDomain appDomain) {
        this.appDomain = appDomain;
    }

    /**
     * Setters keep the caller's reference as is; passing null clears the page, and later changes
     * to the passed list show through this object.
     */
    public final void setCart(ArrayList<AppSection> cart) {
        this.cart = cart;
    }

    public final void setCollectionPage(ArrayList<AppSection> collectionPage) {
        this.collectionPage = collectionPage;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setPlanFeatures(AppPlanFeatures planFeatures) {
        this.planFeatures = planFeatures;
    }

    public final void setProductPage(ArrayList<AppSection> productPage) {
        this.productPage = productPage;
    }

    public final void setSections(ArrayList<AppSection> sections) {
        this.sections = sections;
    }

    public final void setSettings(Settings settings) {
        this.settings = settings;
    }

    /**
     * Static, so Gson can create it without an enclosing AppDetails instance; it is reached
     * through getSettings() and links to the credential, integration, theme and other setting
     * objects.
     */
    public static final class Settings {
        @SerializedName("language")
        private AppLanguage language;
        /**
         * A response without credential leaves getCredential() null, and any token lookup chained
         * onto it throws NullPointerException.
         */
        @SerializedName("credential")
        private AppCredential credential;
        @SerializedName("sizeLink")
        private AppSizeLink sizeLink;
        @SerializedName("theme")
        private Theme theme;
        @SerializedName("integration")
        private AppIntegration integration;
        @SerializedName("orderLimits")
        private AppOrderLimits orderLimits;
        /**
         * A list here; AppIntegration.Sales has its own upSellCrossSell entry, a single
         * IntegrationApp from another key, and the two are separate objects.
         */
        @SerializedName("upSellCrossSell")
        private ArrayList<AppUpSellCrossSell> upSellCrossSell;
        @SerializedName("hideSearchResult")
        private AppHideSearchResult hideSearchResult;
        /**
         * The key is the singular generalSetting; Theme holds a distinct generalSettings field of
         * the same GeneralSettings type, read from the plural key inside the theme object, so the
         * two may differ or one may be null.
         */
        @SerializedName("generalSetting")
        private GeneralSettings generalSetting;
        /**
         * The JSON key says gift while the element type is FreeProductMotivator; a JSON array
         * becomes an ArrayList and a missing key stays null.
         */
        @SerializedName("freeGiftMotivator")
        private ArrayList<FreeProductMotivator> freeGiftMotivator;
        @SerializedName("analytics")
        private Analytics analytics;

        public final Analytics getAnalytics() {
            return this.analytics;
        }

        public final AppCredential getCredential() {
            return this.credential;
        }

        public final ArrayList<FreeProductMotivator> getFreeGiftMotivator() {
            return this.freeGiftMotivator;
        }

        public final GeneralSettings getGeneralSetting() {
            return this.generalSetting;
        }

        public final AppHideSearchResult getHideSearchResult() {
            return this.hideSearchResult;
        }

        public final AppIntegration getIntegration() {
            return this.integration;
        }

        public final AppLanguage getLanguage() {
            return this.language;
        }

        public final AppOrderLimits getOrderLimits() {
            return this.orderLimits;
        }

        public final AppSizeLink getSizeLink() {
            return this.sizeLink;
        }

        public final Theme getTheme() {
            return this.theme;
        }

        public final ArrayList<AppUpSellCrossSell> getUpSellCrossSell() {
            return this.upSellCrossSell;
        }

        public final void setAnalytics(Analytics analytics) {
            this.analytics = analytics;
        }

        public final void setCredential(AppCredential credential) {
            this.credential = credential;
        }

        public final void setFreeGiftMotivator(ArrayList<FreeProductMotivator> freeGiftMotivator) {
            this.freeGiftMotivator = freeGiftMotivator;
        }

        public final void setGeneralSetting(GeneralSettings generalSetting) {
            this.generalSetting = generalSetting;
        }

        public final void setHideSearchResult(AppHideSearchResult hideSearchResult) {
            this.hideSearchResult = hideSearchResult;
        }

        public final void setIntegration(AppIntegration integration) {
            this.integration = integration;
        }

        public final void setLanguage(AppLanguage language) {
            this.language = language;
        }

        public final void setOrderLimits(AppOrderLimits orderLimits) {
            this.orderLimits = orderLimits;
        }

        public final void setSizeLink(AppSizeLink sizeLink) {
            this.sizeLink = sizeLink;
        }

        public final void setTheme(Theme theme) {
            this.theme = theme;
        }

        public final void setUpSellCrossSell(ArrayList<AppUpSellCrossSell> upSellCrossSell) {
            this.upSellCrossSell = upSellCrossSell;
        }
    }

    /**
     * Decoded from the theme object inside settings; each member maps one sub-object, and
     * socialMedia is the only list among them.
     */
    public static final class Theme {
        @SerializedName("socialMedia")
        private ArrayList<SocialMediaSetting> socialMedia;
        @SerializedName("header")
        private AppHeader header;
        @SerializedName("categories")
        private Categories categories;
        @SerializedName("sideMenu")
        private AppSideMenu sideMenu;
        @SerializedName("bottomMenu")
        private AppBottomMenu bottomMenu;
        @SerializedName("button")
        private AppButton button;
        /**
         * Reached as getSettings().getTheme().getTypography(), which is three nullable hops before
         * any font value.
         */
        @SerializedName("typography")
        private Typography typography;
        @SerializedName("generalSettings")
        private GeneralSettings generalSettings;

        public final AppBottomMenu getBottomMenu() {
            return this.bottomMenu;
        }

        public final AppButton getButton() {
            return this.button;
        }

        public final Categories getCategories() {
            return this.categories;
        }

        public final GeneralSettings getGeneralSettings() {
            return this.generalSettings;
        }

        public final AppHeader getHeader() {
            return this.header;
        }

        public final AppSideMenu getSideMenu() {
            return this.sideMenu;
        }

        public final ArrayList<SocialMediaSetting> getSocialMedia() {
            return this.socialMedia;
        }

        public final Typography getTypography() {
            return this.typography;
        }

        public final void setBottomMenu(AppBottomMenu bottomMenu) {
            this.bottomMenu = bottomMenu;
        }

        public final void setButton(AppButton button) {
            this.button = button;
        }

        public final void setCategories(Categories categories) {
            this.categories = categories;
        }

        public final void setGeneralSettings(GeneralSettings generalSettings) {
            this.generalSettings = generalSettings;
        }

        public final void setHeader(AppHeader header) {
            this.header = header;
        }

        public final void setSideMenu(AppSideMenu sideMenu) {
            this.sideMenu = sideMenu;
        }

        public final void setSocialMedia(ArrayList<SocialMediaSetting> socialMedia) {
            this.socialMedia = socialMedia;
        }

        public final void setTypography(Typography typography) {
            this.typography = typography;
        }
    }

    /**
     * Three entries of one AppTypographyContent type for headings, sub-headings and body; a
     * missing key leaves just that entry null, so each level needs its own check.
     */
    public static final class Typography {
        @SerializedName("headings")
        private AppTypographyContent headings;
        @SerializedName("subHeadings")
        private AppTypographyContent subHeadings;
        @SerializedName("body")
        private AppTypographyContent body;

        public final AppTypographyContent getBody() {
            return this.body;
        }

        public final AppTypographyContent getHeadings() {
            return this.headings;
        }

        public final AppTypographyContent getSubHeadings() {
            return this.subHeadings;
        }

        public final void setBody(AppTypographyContent body) {
            this.body = body;
        }

        public final void setHeadings(AppTypographyContent headings) {
            this.headings = headings;
        }

        public final void setSubHeadings(AppTypographyContent subHeadings) {
            this.subHeadings = subHeadings;
        }
    }

    /**
     * Holds the googleAnalytics and fbPixelId values as raw strings; no format check happens here,
     * so whatever the JSON sends is returned unchanged.
     */
    public static final class Analytics {
        @SerializedName("googleAnalytics")
        private String googleAnalytics;
        @SerializedName("fbPixelId")
        private String fbPixelId;

        public final String getFbPixelId() {
            return this.fbPixelId;
        }

        public final String getGoogleAnalytics() {
            return this.googleAnalytics;
        }

        public final void setFbPixelId(String fbPixelId) {
            this.fbPixelId = fbPixelId;
        }

        public final void setGoogleAnalytics(String googleAnalytics) {
            this.googleAnalytics = googleAnalytics;
        }
    }
}
