package com.bratelor.shopifymobileapp.repository.models.responseModel;

/**
 * The articles of a blog. It is passed along as given; no field of it is read.
 */
public final class BlogsResponse {
}
