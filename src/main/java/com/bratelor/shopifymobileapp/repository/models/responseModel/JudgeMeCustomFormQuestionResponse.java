/*
 * Keeps cf_questions untyped: Gson reads each JSON object in the array as a map and each number as
 * a Double.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class JudgeMeCustomFormQuestionResponse {
    @SerializedName("cf_questions")
    private ArrayList<Object> cfQuestions;

    public final ArrayList<Object> getCfQuestions() {
        return this.cfQuestions;
    }
}
