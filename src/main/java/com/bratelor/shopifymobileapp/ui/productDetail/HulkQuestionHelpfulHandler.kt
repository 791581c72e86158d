/*
 * Callback for a question "helpful" vote. On Success it posts the data, cast to
 * HulkQuestionHelpfulResponse, to _hulkQuestionHelpfulResponse. On any other status it wraps the
 * Resource message in an Exception and posts it to the shared _errorResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkQuestionHelpfulResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class HulkQuestionHelpfulHandler(private val viewModel: ProductDetailsViewModel) : Function1<Resource<*>, Unit> {
    override fun invoke(response: Resource<*>) {
        if (response.status == Status.Success) {
            // The cast is non-null, so null data throws here.
            viewModel._hulkQuestionHelpfulResponse.postValue(response.data as HulkQuestionHelpfulResponse)
        } else {
            viewModel._errorResponse.postValue(Exception(response.message))
        }
    }
}
