/*
 * Maps the Hulk reviews settings: display flags, language texts and a rating colour string. Only
 * DisplaySettings.dateFormat has a setter, so it is the one value meant to change after parsing.
 * Each nested object is null when its key is absent, and so are the boxed Booleans. Callers
 * therefore check every level before reading.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Display settings of the Hulk reviews app. displaySettings.dateFormat is rewritten by the
 * app into a date pattern.
 */
public final class HulkReviewSettings {
    @SerializedName("displaySettings")
    private DisplaySettings displaySettings;
    @SerializedName("language")
    private Language language;
    @SerializedName("moreSettings")
    private MoreSettings moreSettings;
    /**
     * Kept as the raw colour text from the settings. Parse it before any use as a colour value.
     */
    @SerializedName("ratingColor")
    private String ratingColor;
    /**
     * Boxed Boolean, so it can be true, false or null. A null status unboxed into a boolean throws
     * NullPointerException.
     */
    @SerializedName("status")
    private Boolean status;

    public final DisplaySettings getDisplaySettings() {
        return this.displaySettings;
    }

    public final Language getLanguage() {
        return this.language;
    }

    public final MoreSettings getMoreSettings() {
        return this.moreSettings;
    }

    public final String getRatingColor() {
        return this.ratingColor;
    }

    public final Boolean getStatus() {
        return this.status;
    }

    /**
     * dateFormat is the one settable field here. image and video are boxed Booleans that read null
     * when absent.
     */
    public static final class DisplaySettings {
        @SerializedName("dateFormat")
        private String dateFormat;
        @SerializedName("image")
        private Boolean image;
        @SerializedName("video")
        private Boolean video;

        public final String getDateFormat() {
            return this.dateFormat;
        }

        public final Boolean getImage() {
            return this.image;
        }

        public final Boolean getVideo() {
            return this.video;
        }

        /**
         * Replaces the date format text in place, so later readers of getDateFormat see the new
         * value and not the parsed one.
         */
        public final void setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
        }
    }

    /**
     * Carries its own dateFormat key, separate from DisplaySettings.dateFormat and with no setter,
     * so rewriting one leaves the other unchanged.
     */
    public static final class MoreSettings {
        @SerializedName("dateFormat")
        private String dateFormat;

        public final String getDateFormat() {
            return this.dateFormat;
        }
    }

    /**
     * Groups two sets of text: header for the two headings and modal for the form labels.
     */
    public static final class Language {
        @SerializedName("header")
        private Header header;
        @SerializedName("modal")
        private Modal modal;

        public final Header getHeader() {
            return this.header;
        }

        public final Modal getModal() {
            return this.modal;
        }
    }

    /**
     * questions and reviews are plain strings, null when their keys are missing.
     */
    public static final class Header {
        @SerializedName("questions")
        private String questions;
        @SerializedName("reviews")
        private String reviews;

        public final String getQuestions() {
            return this.questions;
        }

        public final String getReviews() {
            return this.reviews;
        }
    }

    /**
     * Each field is a label string returned as the JSON gave it. Any of them is null when its key
     * is absent, so check before display.
     */
    public static final class Modal {
        @SerializedName("body")
        private String body;
        @SerializedName("email")
        private String email;
        @SerializedName("header")
        private String header;
        @SerializedName("name")
        private String name;
        @SerializedName("questions")
        private String questions;
        @SerializedName("rating")
        private String rating;
        @SerializedName("submit")
        private String submit;
        @SerializedName("title")
        private String title;

        public final String getBody() {
            return this.body;
        }

        public final String getEmail() {
            return this.email;
        }

        public final String getHeader() {
            return this.header;
        }

        public final String getName() {
            return this.name;
        }

        public final String getQuestions() {
            return this.questions;
        }

        public final String getRating() {
            return this.rating;
        }

        public final String getSubmit() {
            return this.submit;
        }

        public final String getTitle() {
            return this.title;
        }
    }
}
