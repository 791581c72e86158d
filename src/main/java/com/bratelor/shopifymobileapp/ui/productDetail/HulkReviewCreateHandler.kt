/*
 * Callback for a review submission. On Success it posts the data, cast to
 * HulkReviewCreateResponse, to _hulkRatingResponse. On any other status it passes the Resource's
 * own message straight to _ratingResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class HulkReviewCreateHandler(private val viewModel: ProductDetailsViewModel) : Function1<Resource<*>, Unit> {
    override fun invoke(response: Resource<*>) {
        if (response.status == Status.Success) {
            viewModel._hulkRatingResponse.postValue(response.data as HulkReviewCreateResponse)
        } else {
            // Unlike the question handler, this posts the server message rather than fixed text,
            // so the message may be null.
            viewModel._ratingResponse.postValue(response.message)
        }
    }
}
