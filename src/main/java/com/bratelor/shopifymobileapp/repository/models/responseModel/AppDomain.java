/*
 * Describes the store's domain, currency, currency symbol, API version, weight unit and
 * per-platform app version, decoded by Gson from JSON keys of the same names. Each value is kept
 * as an unparsed string; only appVersion is a nested object, and it holds just the Android entry.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AppDomain {
    @SerializedName("domain")
    private String domain;
    @SerializedName("currency")
    private String currency;
    @SerializedName("currencySymbol")
    private String currencySymbol;
    /**
     * Stored exactly as sent, like the other strings here; no parsing or format check is done.
     */
    @SerializedName("apiVersion")
    private String apiVersion;
    @SerializedName("weightUnit")
    private String weightUnit;
    @SerializedName("appVersion")
    private AppVersion appVersion;

    public final String getApiVersion() {
        return this.apiVersion;
    }

    public final AppVersion getAppVersion() {
        return this.appVersion;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public final String getDomain() {
        return this.domain;
    }

    public final String getWeightUnit() {
        return this.weightUnit;
    }

    public final void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public final void setAppVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * If appVersion is absent, getAppVersion() returns null and calling getAndroid() on it throws
     * NullPointerException; if only the android key is absent, getAndroid() returns null.
     */
    public static final class AppVersion {
        @SerializedName("android")
        private String android;

        public final String getAndroid() {
            return this.android;
        }

        public final void setAndroid(String android) {
            this.android = android;
        }
    }
}
