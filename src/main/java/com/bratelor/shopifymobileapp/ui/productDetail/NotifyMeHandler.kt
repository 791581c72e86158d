/*
 * Callback for a notify-me request. On Success it posts the data as NotifyMeResponse to
 * _notifyMeResponse. On any other status it posts the message, wrapped in an Exception, to
 * _errorResponse.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.NotifyMeResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class NotifyMeHandler(private val viewModel: ProductDetailsViewModel) : Function1<Resource<*>, Unit> {
    override fun invoke(response: Resource<*>) {
        if (response.status == Status.Success) {
            // The cast is nullable, so null data is posted as null rather than throwing.
            viewModel._notifyMeResponse.postValue(response.data as NotifyMeResponse?)
        } else {
            viewModel._errorResponse.postValue(Exception(response.message))
        }
    }
}
