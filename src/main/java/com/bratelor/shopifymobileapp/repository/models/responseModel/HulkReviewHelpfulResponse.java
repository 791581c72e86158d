/*
 * Maps a vote reply through data to the updated helpfuls and the id they belong to.
 * HulkQuestionHelpfulResponse reuses the same Data.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class HulkReviewHelpfulResponse {
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

    public static final class Data {
        @SerializedName("helpfuls")
        private HulkReviews.Helpfuls helpfuls;
        /**
         * Boxed Long, so a missing id is null rather than 0. Unbox it only after a check.
         */
        @SerializedName("id")
        private Long id;

        public final HulkReviews.Helpfuls getHelpfuls() {
            return this.helpfuls;
        }

        public final Long getId() {
            return this.id;
        }
    }
}
