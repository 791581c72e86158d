/*
 * Reads the order tracking settings: general holds the app-wide options, and both pages arrive as
 * OrderUi.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of the order tracking app: the search page becomes the app's OrderUi, completed
 * from the general and result page settings.
 */
public final class OSTSettingsResponse {
    @SerializedName("general")
    private General general;
    @SerializedName("resultPage")
    private OrderUi resultPage;
    @SerializedName("searchPage")
    private OrderUi searchPage;

    public final General getGeneral() {
        return this.general;
    }

    public final OrderUi getResultPage() {
        return this.resultPage;
    }

    public final OrderUi getSearchPage() {
        return this.searchPage;
    }

    public static final class General {
        /**
         * A Boolean wrapper, so an absent appStatus is null rather than false; unboxing it
         * directly throws NullPointerException.
         */
        @SerializedName("appStatus")
        private Boolean appStatus;
        /**
         * dateFormat, orderNumberPrefix, timeFormat and translations match OrderUi fields that
         * have setters, which lets the search page's OrderUi take these general values.
         */
        @SerializedName("dateFormat")
        private String dateFormat;
        @SerializedName("orderNumberPrefix")
        private String orderNumberPrefix;
        @SerializedName("timeFormat")
        private String timeFormat;
        /**
         * Untyped: Gson reads a JSON object here as a map of its keys, with numbers as Double.
         */
        @SerializedName("translations")
        private Object translations;

        public final Boolean getAppStatus() {
            return this.appStatus;
        }

        public final String getDateFormat() {
            return this.dateFormat;
        }

        public final String getOrderNumberPrefix() {
            return this.orderNumberPrefix;
        }

        public final String getTimeFormat() {
            return this.timeFormat;
        }

        public final Object getTranslations() {
            return this.translations;
        }
    }
}
