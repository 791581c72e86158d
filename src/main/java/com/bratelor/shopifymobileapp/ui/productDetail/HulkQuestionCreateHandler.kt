/*
 * Callback that routes the result of a question submission into the view model. On Success it
 * posts the data, cast to HulkReviewCreateResponse, to _hulkQuestionResponse. On any other status
 * it posts a fixed retry message to _ratingResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class HulkQuestionCreateHandler(private val viewModel: ProductDetailsViewModel) : Function1<Resource<*>, Unit> {
    override fun invoke(response: Resource<*>) {
        if (response.status == Status.Success) {
            // The cast is non-null, so null data fails here.
            viewModel._hulkQuestionResponse.postValue(response.data as HulkReviewCreateResponse)
        } else {
            viewModel._ratingResponse.postValue("Question not submitted, please try again later")
        }
    }
}
