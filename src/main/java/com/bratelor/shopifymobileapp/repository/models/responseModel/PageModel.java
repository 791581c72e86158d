/*
 * Wraps one store page under the page key, with its id, title and body content.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * A store page (admin pages/{id}.json).
 */
public final class PageModel {
    @SerializedName("page")
    private Page page;

    public final Page getPage() {
        return this.page;
    }

    public static final class Page {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        /**
         * Holds the page content as the HTML string that arrives in body_html; nothing here strips
         * or renders the markup.
         */
        @SerializedName("body_html")
        private String bodyHtml;

        public final String getId() {
            return this.id;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getBodyHtml() {
            return this.bodyHtml;
        }
    }
}
