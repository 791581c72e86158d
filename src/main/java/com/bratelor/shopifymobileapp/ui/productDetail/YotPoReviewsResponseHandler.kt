/*
 * Routes a review response into the view model. On success its data, which may be null, is posted
 * to the view model's review live data; on any other status the message is only printed.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class YotPoReviewsResponseHandler constructor(private val viewModel : ProductDetailsViewModel) : Function1<Resource<*>, Unit>{

    override fun invoke(response : Resource<*>){
        if (response.status == Status.Success) {
            viewModel._getYotPoReviews.postValue(response.data as YotPoReviewForProductModel?)
        } else {
            System.out.print(response.message)
        }
    }
}
