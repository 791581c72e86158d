/*
 * Maps one product question with its answer, author name, creation time, id and helpful votes.
 * helpful is the only field with a setter, so it can be replaced after parsing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product question. Serializable, as the question list is passed between screens.
 */
public final class HulkAppsQuestions implements Serializable {
    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;
    @SerializedName("name")
    private String name;
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * Same type as HulkReviewHelpfulResponse.Data.getHelpfuls(), so the helpfuls from a vote reply
     * can be stored here with setHelpful. Java serialization also needs this type to be
     * Serializable.
     */
    @SerializedName("helpful")
    private HulkReviews.Helpfuls helpful;
    /**
     * A primitive long, so a missing id reads as 0.
     */
    @SerializedName("id")
    private long id;

    public final HulkReviews.Helpfuls getHelpful() {
        return this.helpful;
    }

    public final long getId() {
        return this.id;
    }

    public final void setHelpful(HulkReviews.Helpfuls helpful) {
        this.helpful = helpful;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }
}
