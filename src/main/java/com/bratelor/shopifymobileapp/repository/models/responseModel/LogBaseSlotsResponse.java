/*
 * Reads the pickup and delivery slot reply: setup holds the form options and slots holds one entry
 * per date. A missing setup leaves getSetup() null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class LogBaseSlotsResponse {
    @SerializedName("setup")
    private Setup setup;
    @SerializedName("slots")
    private ArrayList<LogBaseSlots> slots;

    public final Setup getSetup() {
        return this.setup;
    }

    public final ArrayList<LogBaseSlots> getSlots() {
        return this.slots;
    }

    public static final class Setup {
        /**
         * The three flags are primitive booleans, so an absent key reads as false and switches
         * that option off; the getters keep the "is" prefix of the JSON keys.
         */
        @SerializedName("isAdditionalDetailsEnabled")
        private boolean isAdditionalDetailsEnabled;
        @SerializedName("isAdditionalDetailsRequired")
        private boolean isAdditionalDetailsRequired;
        @SerializedName("isSeparateSettingsEnabled")
        private boolean isSeparateSettingsEnabled;
        /**
         * Held as text rather than a boolean, so it gets no default and is null when absent.
         */
        @SerializedName("slotOptional")
        private String slotOptional;

        public final String getSlotOptional() {
            return this.slotOptional;
        }

        public final boolean isAdditionalDetailsEnabled() {
            return this.isAdditionalDetailsEnabled;
        }

        public final boolean isAdditionalDetailsRequired() {
            return this.isAdditionalDetailsRequired;
        }

        public final boolean isSeparateSettingsEnabled() {
            return this.isSeparateSettingsEnabled;
        }
    }
}
