/*
 * Fetches a featured product's details over GraphQL and fills the section with them on the UI
 * thread. The product id is encoded and posted with the storefront access token. A successful
 * response stores the returned node, builds the image slider and draws the options as radio
 * buttons or a dropdown. An unsuccessful status or a thrown exception reports an error to the
 * section instead.
 */
package com.bratelor.shopifymobileapp.ui.home.sections

import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.repository.service.RestClient
import okhttp3.RequestBody.Companion.toRequestBody

class FeaturedProductDetailsLoader(
    private val id: String,
    private val section: FeaturedProductSection,
    private val sectionData: AppSectionData
) {
    suspend fun load() {
        val payload = GraphQLQuery.productDetailsQueryFeaturedProduct(
            id.encodeProductID()
        ).toString().toRequestBody(section.mediaType)
        val result =
            RestClient(section.context, BaseApplication.GRAPH_QL_BASE_URL!!).apiService.runCatching {
                getProductDetails(BaseApplication.credential?.storefrontAccessToken!!, body = payload)
            }
        result.onSuccess { response ->
            if (response.isSuccessful) {
                section.context.runOnUiThread {
                    // onSuccess runs before productData is assigned; the slider and variant setup
                    // run after it.
                    section.onSuccess()
                    section.productData = response.body()?.data?.node
                    section.initImagesSlider(sectionData)
                    section.pageSettings?.variantStyle
                        ?.let {
                            if (it == "radio") {
                                section.variantsRadioType()
                            } else {
                                section.variantsDropDownType()
                            }
                        } ?: kotlin.run {
                        section.variantsDropDownType()
                    }
                }
            } else {
                section.context.runOnUiThread {
                    section.onError()
                }
            }
        }
        result.onFailure { error ->
            section.context.runOnUiThread {
                section.onError()
                // Exceptions without a message fall back to their toString form, and an empty
                // result is not printed.
                val errorMessage = error.message ?: error.toString()
                if (errorMessage != "") {
                    print(errorMessage)
                }
            }
        }
    }
}
