/*
 * Callback for a review "helpful" vote. On Success it posts the data, cast to
 * HulkReviewHelpfulResponse, to _hulkReviewHelpfulResponse. On any other status it posts the
 * message, wrapped in an Exception, to _errorResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class HulkReviewHelpfulHandler(private val viewModel: ProductDetailsViewModel) : Function1<Resource<*>, Unit> {
    override fun invoke(response: Resource<*>) {
        if (response.status == Status.Success) {
            // The cast is non-null, so null data throws.
            viewModel._hulkReviewHelpfulResponse.postValue(response.data as HulkReviewHelpfulResponse)
        } else {
            viewModel._errorResponse.postValue(Exception(response.message))
        }
    }
}
