/*
 * Wraps the reviews array of a Judge.me reply; the list keeps the reply's order and is null
 * without the key.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class JudgeMeReviewModel {
    @SerializedName("reviews")
    private ArrayList<JudgeMeReview> reviews;

    public final ArrayList<JudgeMeReview> getReviews() {
        return this.reviews;
    }
}
