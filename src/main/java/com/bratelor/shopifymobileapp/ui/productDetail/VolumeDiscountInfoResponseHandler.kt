/*
 * Routes a volume discount response into the view model. On success the data is posted to its
 * volume discount live data; on any other status an exception carrying the response message goes
 * to its error live data.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.VolumeDiscountInfo
import com.bratelor.shopifymobileapp.repository.service.Resource
import com.bratelor.shopifymobileapp.repository.service.Status

class VolumeDiscountInfoResponseHandler constructor(private val viewModel : ProductDetailsViewModel) : Function1<Resource<*>, Unit>{

    override fun invoke(response : Resource<*>){
        if (response.status == Status.Success) {
            viewModel._volumeDiscountInfo.postValue(response.data as VolumeDiscountInfo)
        } else {
            viewModel._errorResponse.postValue(Exception(response.message))
        }
    }
}
