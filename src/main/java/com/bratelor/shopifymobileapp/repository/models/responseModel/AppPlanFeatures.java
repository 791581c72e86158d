package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * The features of the store's plan: each flag says whether the plan includes that feature. AppFeatures turns a
 * feature on only when its flag is set here and its integration is switched on.
 */
public final class AppPlanFeatures {
    @SerializedName("boostCommerce")
    private boolean boostCommerce;
    @SerializedName("searchanise")
    private boolean searchanise;
    @SerializedName("filtering")
    private boolean filtering;
    @SerializedName("hideSearchResult")
    private boolean hideSearchResult;
    @SerializedName("orderLimits")
    private boolean orderLimits;
    @SerializedName("advancedWishList")
    private boolean advancedWishList;
    @SerializedName("productOptions")
    private boolean productOptions;
    @SerializedName("volumeDiscount")
    private boolean volumeDiscount;
    @SerializedName("upSellCrossSell")
    private boolean upSellCrossSell;
    @SerializedName("restockApp")
    private boolean restockApp;
    @SerializedName("recharge")
    private boolean recharge;
    @SerializedName("ost")
    private boolean ost;
    @SerializedName("logBase")
    private boolean logBase;
    @SerializedName("mailchimp")
    private boolean mailchimp;
    @SerializedName("klaviyo")
    private boolean klaviyo;
    @SerializedName("limeSpot")
    private boolean limeSpot;
    @SerializedName("yotPo")
    private boolean yotPo;
    @SerializedName("stampedIo")
    private boolean stampedIo;
    @SerializedName("judgeMe")
    private boolean judgeMe;
    @SerializedName("hulkReview")
    private boolean hulkReview;
    @SerializedName("messenger")
    private boolean messenger;
    @SerializedName("kiwiSizing")
    private boolean kiwiSizing;

    public final boolean getBoostCommerce() {
        return this.boostCommerce;
    }

    public final boolean getSearchanise() {
        return this.searchanise;
    }

    public final boolean getFiltering() {
        return this.filtering;
    }

    public final boolean getHideSearchResult() {
        return this.hideSearchResult;
    }

    public final boolean getOrderLimits() {
        return this.orderLimits;
    }

    public final boolean getAdvancedWishList() {
        return this.advancedWishList;
    }

    public final boolean getProductOptions() {
        return this.productOptions;
    }

    public final boolean getVolumeDiscount() {
        return this.volumeDiscount;
    }

    public final boolean getUpSellCrossSell() {
        return this.upSellCrossSell;
    }

    public final boolean getRestockApp() {
        return this.restockApp;
    }

    public final boolean getRecharge() {
        return this.recharge;
    }

    public final boolean getOst() {
        return this.ost;
    }

    public final boolean getLogBase() {
        return this.logBase;
    }

    public final boolean getMailchimp() {
        return this.mailchimp;
    }

    public final boolean getKlaviyo() {
        return this.klaviyo;
    }

    public final boolean getLimeSpot() {
        return this.limeSpot;
    }

    public final boolean getYotPo() {
        return this.yotPo;
    }

    public final boolean getStampedIo() {
        return this.stampedIo;
    }

    public final boolean getJudgeMe() {
        return this.judgeMe;
    }

    public final boolean getHulkReview() {
        return this.hulkReview;
    }

    public final boolean getMessenger() {
        return this.messenger;
    }

    public final boolean getKiwiSizing() {
        return this.kiwiSizing;
    }
}
