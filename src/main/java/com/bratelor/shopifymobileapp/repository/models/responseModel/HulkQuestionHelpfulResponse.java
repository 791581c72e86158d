/*
 * Reads a question vote reply with the review vote Data type, which gives helpfuls and id.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class HulkQuestionHelpfulResponse {
    @SerializedName("data")
    private HulkReviewHelpfulResponse.Data data;

    public final HulkReviewHelpfulResponse.Data getData() {
        return this.data;
    }
}
