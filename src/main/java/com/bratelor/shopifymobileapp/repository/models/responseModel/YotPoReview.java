/*
 * Gson model of one Yotpo review: its title, its text, its creation time kept as the raw JSON
 * string, its score and the reviewer's display name from the nested "user" object. Both classes
 * implement Serializable, so a whole review can go through Java serialization.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class YotPoReview implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("user")
    private User user;
    /**
     * An absent score parses as 0, because an int field cannot be null.
     */
    @SerializedName("score")
    private int score;

    public final int getScore() {
        return this.score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final User getUser() {
        return this.user;
    }

    /** The reviewer as Yotpo shows them. */
    public static final class User implements Serializable {
        @SerializedName("display_name")
        private String displayName;

        public final String getDisplayName() {
            return this.displayName;
        }
    }
}
