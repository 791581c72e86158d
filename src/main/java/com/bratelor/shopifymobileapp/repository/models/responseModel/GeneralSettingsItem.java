/*
 * Holds one general settings entry as re-read from the untyped item. slug names the entry, and the
 * other fields are filled only for the entries that carry them. Nested Feature, Image and
 * UserAccount objects are null when their keys are missing, and enabled reads false then.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class GeneralSettingsItem {
    /**
     * The field and its getter keep the snake_case JSON name discount_code, unlike the other
     * camelCase fields here.
     */
    @SerializedName("discount_code")
    private Feature discount_code;
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("giftCode")
    private Feature giftCode;
    @SerializedName("img")
    private Image img;
    /**
     * loginOption is plain text, while userAccount is a nested object. The two are read
     * separately.
     */
    @SerializedName("loginOption")
    private String loginOption;
    @SerializedName("slug")
    private String slug;
    @SerializedName("title")
    private String title;
    @SerializedName("userAccount")
    private UserAccount userAccount;

    public final Feature getDiscount_code() {
        return this.discount_code;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final Feature getGiftCode() {
        return this.giftCode;
    }

    public final Image getImg() {
        return this.img;
    }

    public final String getLoginOption() {
        return this.loginOption;
    }

    public final String getSlug() {
        return this.slug;
    }

    public final String getTitle() {
        return this.title;
    }

    public final UserAccount getUserAccount() {
        return this.userAccount;
    }

    /**
     * Shared by discount_code and giftCode. isEnable defaults to false when missing, and its
     * getter is named isEnable() rather than getIsEnable().
     */
    public static final class Feature {
        @SerializedName("img")
        private Image img;
        @SerializedName("isEnable")
        private boolean isEnable;
        @SerializedName("title")
        private String title;

        public final Image getImg() {
            return this.img;
        }

        public final String getTitle() {
            return this.title;
        }

        public final boolean isEnable() {
            return this.isEnable;
        }
    }

    /**
     * Only the src text of an image object is read.
     */
    public static final class Image {
        @SerializedName("src")
        private String src;

        public final String getSrc() {
            return this.src;
        }
    }

    /**
     * Wraps one string under the key userAccount, so the JSON nests userAccount inside
     * userAccount. Read getUserAccount().getUserAccount() and null-check both levels.
     */
    public static final class UserAccount {
        @SerializedName("userAccount")
        private String userAccount;

        public final String getUserAccount() {
            return this.userAccount;
        }
    }
}
