/*
 * Carries the plan's feature switches as 22 Boolean fields, each bound by Gson from its own JSON
 * key and given a plain getter and setter. Every field is boxed, so each switch has three states:
 * true, false, and null when the key is absent. No method here combines or checks the flags; each
 * is read on its own. Gson's default serialization leaves null fields out, so writing this object
 * back produces only the keys that were set.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * The features that the store's plan includes, one flag per app or feature; AppFeatures turns a
 * feature on only when its flag here is true.
 */
public final class AppPlanFeatures {
    /**
     * Boxed rather than boolean so that a missing key stays distinct from an explicit false; a
     * primitive field would quietly become false.
     */
    @SerializedName("boostCommerce")
    private Boolean boostCommerce;
    /**
     * The flags are independent: this one and boostCommerce can both be true at once, and nothing
     * here picks between them.
     */
    @SerializedName("searchanise")
    private Boolean searchanise;
    @SerializedName("filtering")
    private Boolean filtering;
    @SerializedName("hideSearchResult")
    private Boolean hideSearchResult;
    /**
     * Says only whether the plan includes order limits. The limit values arrive separately as
     * AppOrderLimits, which holds no reference to this class.
     */
    @SerializedName("orderLimits")
    private Boolean orderLimits;
    @SerializedName("advancedWishList")
    private Boolean advancedWishList;
    @SerializedName("productOptions")
    private Boolean productOptions;
    @SerializedName("volumeDiscount")
    private Boolean volumeDiscount;
    @SerializedName("upSellCrossSell")
    private Boolean upSellCrossSell;
    @SerializedName("restockApp")
    private Boolean restockApp;
    @SerializedName("recharge")
    private Boolean recharge;
    @SerializedName("ost")
    private Boolean ost;
    @SerializedName("logBase")
    private Boolean logBase;
    @SerializedName("mailchimp")
    private Boolean mailchimp;
    @SerializedName("klaviyo")
    private Boolean klaviyo;
    @SerializedName("limeSpot")
    private Boolean limeSpot;
    @SerializedName("yotPo")
    private Boolean yotPo;
    @SerializedName("stampedIo")
    private Boolean stampedIo;
    @SerializedName("judgeMe")
    private Boolean judgeMe;
    @SerializedName("hulkReview")
    private Boolean hulkReview;
    @SerializedName("messenger")
    private Boolean messenger;
    @SerializedName("kiwiSizing")
    private Boolean kiwiSizing;

    /**
     * Like every getter here, returns the boxed value as is. Writing if
     * (features.getBoostCommerce()) unboxes it and throws NullPointerException when the key was
     * absent, while Boolean.TRUE.equals(features.getBoostCommerce()) treats null as off.
     */
    public final Boolean getBoostCommerce() {
        return this.boostCommerce;
    }

    public final Boolean getSearchanise() {
        return this.searchanise;
    }

    public final Boolean getFiltering() {
        return this.filtering;
    }

    public final Boolean getHideSearchResult() {
        return this.hideSearchResult;
    }

    public final Boolean getOrderLimits() {
        return this.orderLimits;
    }

    public final Boolean getAdvancedWishList() {
        return this.advancedWishList;
    }

    public final Boolean getProductOptions() {
        return this.productOptions;
    }

    public final Boolean getVolumeDiscount() {
        return this.volumeDiscount;
    }

    public final Boolean getUpSellCrossSell() {
        return this.upSellCrossSell;
    }

    public final Boolean getRestockApp() {
        return this.restockApp;
    }

    public final Boolean getRecharge() {
        return this.recharge;
    }

    public final Boolean getOst() {
        return this.ost;
    }

    public final Boolean getLogBase() {
        return this.logBase;
    }

    public final Boolean getMailchimp() {
        return this.mailchimp;
    }

    public final Boolean getKlaviyo() {
        return this.klaviyo;
    }

    public final Boolean getLimeSpot() {
        return this.limeSpot;
    }

    public final Boolean getYotPo() {
        return this.yotPo;
    }

    public final Boolean getStampedIo() {
        return this.stampedIo;
    }

    public final Boolean getJudgeMe() {
        return this.judgeMe;
    }

    public final Boolean getHulkReview() {
        return this.hulkReview;
    }

    public final Boolean getMessenger() {
        return this.messenger;
    }

    public final Boolean getKiwiSizing() {
        return this.kiwiSizing;
    }

    /**
     * The setters store whatever they are given, null included, so setting null makes a flag read
     * the same as a missing key.
     */
    public final void setBoostCommerce(Boolean boostCommerce) {
        this.boostCommerce = boostCommerce;
    }

    public final void setSearchanise(Boolean searchanise) {
        this.searchanise = searchanise;
    }

    public final void setFiltering(Boolean filtering) {
        this.filtering = filtering;
    }

    public final void setHideSearchResult(Boolean hideSearchResult) {
        this.hideSearchResult = hideSearchResult;
    }

    public final void setOrderLimits(Boolean orderLimits) {
        this.orderLimits = orderLimits;
    }

    public final void setAdvancedWishList(Boolean advancedWishList) {
        this.advancedWishList = advancedWishList;
    }

    public final void setProductOptions(Boolean productOptions) {
        this.productOptions = productOptions;
    }

    public final void setVolumeDiscount(Boolean volumeDiscount) {
        this.volumeDiscount = volumeDiscount;
    }

    public final void setUpSellCrossSell(Boolean upSellCrossSell) {
        this.upSellCrossSell = upSellCrossSell;
    }

    public final void setRestockApp(Boolean restockApp) {
        this.restockApp = restockApp;
    }

    public final void setRecharge(Boolean recharge) {
        this.recharge = recharge;
    }

    public final void setOst(Boolean ost) {
        this.ost = ost;
    }

    public final void setLogBase(Boolean logBase) {
        this.logBase = logBase;
    }

    public final void setMailchimp(Boolean mailchimp) {
        this.mailchimp = mailchimp;
    }

    public final void setKlaviyo(Boolean klaviyo) {
        this.klaviyo = klaviyo;
    }

    public final void setLimeSpot(Boolean limeSpot) {
        this.limeSpot = limeSpot;
    }

    public final void setYotPo(Boolean yotPo) {
        this.yotPo = yotPo;
    }

    public final void setStampedIo(Boolean stampedIo) {
        this.stampedIo = stampedIo;
    }

    public final void setJudgeMe(Boolean judgeMe) {
        this.judgeMe = judgeMe;
    }

    public final void setHulkReview(Boolean hulkReview) {
        this.hulkReview = hulkReview;
    }

    public final void setMessenger(Boolean messenger) {
        this.messenger = messenger;
    }

    public final void setKiwiSizing(Boolean kiwiSizing) {
        this.kiwiSizing = kiwiSizing;
    }
}
