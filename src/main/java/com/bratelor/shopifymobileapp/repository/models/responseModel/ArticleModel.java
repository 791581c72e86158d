/*
 * Gson maps a reply whose top-level key article holds one article into the nested Article. That
 * article's image key holds a nested Image with its source. Every field has a getter and no
 * setter, so values come only from deserialization. A key missing from the JSON leaves its field
 * null.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * A blog article (admin blogs/{id}/articles/{id}.json).
 */
public final class ArticleModel {
    @SerializedName("article")
    private Article article;

    public final Article getArticle() {
        return this.article;
    }

    /**
     * Also the element type of the article list in BlogsResponse.
     */
    public static final class Article {
        @SerializedName("id")
        private String id;
        @SerializedName("blog_id")
        private String blogId;
        @SerializedName("title")
        private String title;
        /**
         * Body and summary are HTML markup as sent, not plain text.
         */
        @SerializedName("body_html")
        private String bodyHtml;
        @SerializedName("summary_html")
        private String summaryHtml;
        /**
         * Null when the article has no image key, so getImage() can return null.
         */
        @SerializedName("image")
        private Image image;

        public final String getId() {
            return this.id;
        }

        public final String getBlogId() {
            return this.blogId;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getBodyHtml() {
            return this.bodyHtml;
        }

        public final String getSummaryHtml() {
            return this.summaryHtml;
        }

        public final Image getImage() {
            return this.image;
        }
    }

    public static final class Image {
        @SerializedName("src")
        private String src;

        public final String getSrc() {
            return this.src;
        }
    }
}
