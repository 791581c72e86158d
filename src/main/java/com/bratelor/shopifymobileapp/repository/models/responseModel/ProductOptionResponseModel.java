/*
 * Maps the product-options reply into three parts: a condition list, the options themselves and
 * display settings. Options and conditions come in one Gson pass, but the display settings carry
 * their styling as a nested JSON string that needs a second parse into PremiumOptionSettings, and
 * condition entries likewise hold their rules as a string parsed into ProductOptionConditions.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ProductOptionResponseModel {
    /**
     * Each list is null, not empty, when its key is missing, so callers check before iterating.
     */
    @SerializedName("condition")
    private ArrayList<Conditions> condition;
    @SerializedName("displaySettings")
    private DisplaySettings displaySettings;
    @SerializedName("options")
    private ArrayList<ProductOption> options;

    public final ArrayList<Conditions> getCondition() {
        return this.condition;
    }

    public final DisplaySettings getDisplaySettings() {
        return this.displaySettings;
    }

    public final ArrayList<ProductOption> getOptions() {
        return this.options;
    }

    public final void setCondition(ArrayList<Conditions> condition) {
        this.condition = condition;
    }

    public final void setDisplaySettings(DisplaySettings displaySettings) {
        this.displaySettings = displaySettings;
    }

    public final void setOptions(ArrayList<ProductOption> options) {
        this.options = options;
    }

    public static final class DisplaySettings {
        /**
         * A JSON string that is parsed into PremiumOptionSettings.
         */
        @SerializedName("premiumOptionSettings")
        private String premiumOptionSettings;

        public final String getPremiumOptionSettings() {
            return this.premiumOptionSettings;
        }

        public final void setPremiumOptionSettings(String premiumOptionSettings) {
            this.premiumOptionSettings = premiumOptionSettings;
        }
    }
}
