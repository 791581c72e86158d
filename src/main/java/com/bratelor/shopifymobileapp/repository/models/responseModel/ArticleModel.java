package com.bratelor.shopifymobileapp.repository.models.responseModel;

/**
 * A blog article. It is passed along as given; no field of it is read.
 */
public final class ArticleModel {
}
