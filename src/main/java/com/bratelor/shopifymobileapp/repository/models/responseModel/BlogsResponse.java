/*
 * Gson fills the list from the articles key, using the same Article type that ArticleModel uses
 * for one article; the list is null if the key is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The articles of a blog (admin blogs/{id}/articles.json).
 */
public final class BlogsResponse {
    @SerializedName("articles")
    private ArrayList<ArticleModel.Article> articles;

    public final ArrayList<ArticleModel.Article> getArticles() {
        return this.articles;
    }
}
