package com.bratelor.shopifymobileapp.ui.commons

import androidx.lifecycle.MutableLiveData
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestions
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviews

/**
 * Events that other screens (the all-reviews screen) hand back to the product page, which holds
 * this one shared instance: a tap on "write a review" (true) or "ask a question" (false), and the
 * reviews and questions whose helpful votes changed. The product page sets each back to null once
 * it has handled it.
 */
class UtilLiveData {
    val buttonWriteAReviewClick = MutableLiveData<Boolean?>()
    val hulkReview = MutableLiveData<ArrayList<HulkReviews>?>()
    val hulkQuestion = MutableLiveData<ArrayList<HulkAppsQuestions>?>()
}
