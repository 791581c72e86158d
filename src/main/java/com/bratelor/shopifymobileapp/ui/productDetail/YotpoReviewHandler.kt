/*
 * Callback for a review submission that only reports the outcome. A Success status posts a fixed
 * success message to _ratingResponse, and any other status posts the fixed retry message.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class YotpoReviewHandler(private val viewModel: ProductDetailsViewModel) : Function1<Resource<*>, Unit> {
    override fun invoke(response: Resource<*>) {
        // The response data is never read, so only the status decides which text is shown.
        if (response.status == Status.Success) {
            viewModel._ratingResponse.postValue("Review submitted successfully")
        } else {
            viewModel._ratingResponse.postValue("Review not submitted, please try again later")
        }
    }
}
