/*
 * Routes a subscription variant metafields response into the view model. On success its data,
 * which may be null, is posted to the view model's metafields live data; on any other status the
 * message is only printed.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.MetaFieldsResponse
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class SubscriptionVariantResponseHandler constructor(private val viewModel : ProductDetailsViewModel) : Function1<Resource<*>, Unit>{

    override fun invoke(response : Resource<*>){
        if (response.status == Status.Success) {
            viewModel._productVariantMetaFieldsResponse.postValue(response.data as MetaFieldsResponse?)
        } else {
            System.out.print(response.message)
        }
    }
}
