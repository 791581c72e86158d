/*
 * Carries the vote sent for a review under the key helpful; the Boolean wrapper can hold null, and
 * a new body starts that way.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * A helpful vote; null withdraws the customer's vote.
 */
public final class HulkReviewsHelpfulRequestBody {
    @SerializedName("helpful")
    private Boolean helpful;

    public final Boolean getHelpful() {
        return this.helpful;
    }

    public final void setHelpful(Boolean helpful) {
        this.helpful = helpful;
    }
}
