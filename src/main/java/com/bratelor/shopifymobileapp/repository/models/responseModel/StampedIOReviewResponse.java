/*
 * Stamped.io review reply: results holds the reviews as SIOResult items and summary carries the
 * published figure; each is null when its key is missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class StampedIOReviewResponse {
    @SerializedName("results")
    private ArrayList<SIOResult> results;
    @SerializedName("summary")
    private Summary summary;

    public final ArrayList<SIOResult> getResults() {
        return this.results;
    }

    public final Summary getSummary() {
        return this.summary;
    }

    public final void setResults(ArrayList<SIOResult> results) {
        this.results = results;
    }

    public final void setSummary(Summary summary) {
        this.summary = summary;
    }

    public static final class Summary {
        /**
         * A long, so a missing published key reads as 0. It comes from the summary object, not
         * from counting results, so it need not equal results.size().
         */
        @SerializedName("published")
        private long published;

        public final long getPublished() {
            return this.published;
        }

        public final void setPublished(long published) {
            this.published = published;
        }
    }
}
