package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class YotPoReview implements Serializable {
    @SerializedName("score")
    private int score;

    public final int getScore() {
        return this.score;
    }

    public final void setScore(int score) {
        this.score = score;
    }
}
