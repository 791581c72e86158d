/*
 * Holds how order tracking looks and what it asks for on one page: layout, map, progress colour,
 * date and time formats, what the search form requires and which sections show. The same type
 * serves both the search and result pages, and its setters let one instance be filled from the
 * other and from the general settings. Gson reads the fields from matching keys, and each stays
 * null when its key is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * How order tracking looks and asks; requiredInput names what the search form requires.
 */
public final class OrderUi {
    /**
     * createdAt and updatedAt stay the timestamp text sent and are not parsed here.
     */
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("dateFormat")
    private String dateFormat;
    /**
     * displayMap, packageDetails and shippingInformation are Boolean wrappers, so each is null
     * rather than false when absent; unboxing one directly would throw NullPointerException.
     */
    @SerializedName("displayMap")
    private Boolean displayMap;
    /**
     * errorMessage and requiredInput have getters but no setters, so they keep what the parsed
     * page held; copying settings into an instance leaves both unchanged.
     */
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("layout")
    private String layout;
    @SerializedName("mapType")
    private String mapType;
    @SerializedName("orderNumberPrefix")
    private String orderNumberPrefix;
    @SerializedName("packageDetails")
    private Boolean packageDetails;
    /**
     * The colour is kept as the text sent; nothing here converts or checks it.
     */
    @SerializedName("progressBarColor")
    private String progressBarColor;
    @SerializedName("requiredInput")
    private String requiredInput;
    @SerializedName("shippingInformation")
    private Boolean shippingInformation;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("timeFormat")
    private String timeFormat;
    /**
     * Untyped: Gson reads a JSON object as a map, an array as a list and a number as a Double,
     * e.g. 2 becomes 2.0.
     */
    @SerializedName("translations")
    private Object translations;
    @SerializedName("updatedAt")
    private String updatedAt;

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final String getDateFormat() {
        return this.dateFormat;
    }

    public final Boolean getDisplayMap() {
        return this.displayMap;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getLayout() {
        return this.layout;
    }

    public final String getMapType() {
        return this.mapType;
    }

    public final String getOrderNumberPrefix() {
        return this.orderNumberPrefix;
    }

    public final Boolean getPackageDetails() {
        return this.packageDetails;
    }

    public final String getProgressBarColor() {
        return this.progressBarColor;
    }

    public final String getRequiredInput() {
        return this.requiredInput;
    }

    public final Boolean getShippingInformation() {
        return this.shippingInformation;
    }

    public final String getShopId() {
        return this.shopId;
    }

    public final String getTimeFormat() {
        return this.timeFormat;
    }

    public final Object getTranslations() {
        return this.translations;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public final void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public final void setDisplayMap(Boolean displayMap) {
        this.displayMap = displayMap;
    }

    public final void setLayout(String layout) {
        this.layout = layout;
    }

    public final void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public final void setOrderNumberPrefix(String orderNumberPrefix) {
        this.orderNumberPrefix = orderNumberPrefix;
    }

    public final void setPackageDetails(Boolean packageDetails) {
        this.packageDetails = packageDetails;
    }

    public final void setProgressBarColor(String progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    public final void setShippingInformation(Boolean shippingInformation) {
        this.shippingInformation = shippingInformation;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public final void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * Takes any object, so the general settings' translations can be copied in as they were
     * parsed.
     */
    public final void setTranslations(Object translations) {
        this.translations = translations;
    }

    public final void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
