/*
 * Callback for a review submission that ignores the returned data. It only posts a fixed success
 * or retry message to _ratingResponse, depending on whether the status is Success.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class JudgeMeReviewHandler(private val viewModel: ProductDetailsViewModel) : Function1<Resource<*>, Unit> {
    override fun invoke(response: Resource<*>) {
        if (response.status == Status.Success) {
            // Nothing from response.data is used, so its type does not matter here.
            viewModel._ratingResponse.postValue("Review submitted successfully")
        } else {
            viewModel._ratingResponse.postValue("Review not submitted, please try again later")
        }
    }
}
