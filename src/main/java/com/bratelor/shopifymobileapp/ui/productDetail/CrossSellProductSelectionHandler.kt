/*
 * Serves as the selection callback for a cross-sell bottom sheet. Picking a product closes the
 * sheet, encodes the chosen product's ID and its variant's ID, and passes them to the view model's
 * cross-sell add-to-cart call. The current product and the loader, media type and activity helpers
 * are passed along with them.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import okhttp3.MediaType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bratelor.shopifymobileapp.commons.extensions.encodeProductID
import com.bratelor.shopifymobileapp.commons.extensions.encodeVariantID
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode
import com.bratelor.shopifymobileapp.repository.models.responseModel.UpSellCrossSellProducts

class CrossSellProductSelectionHandler(
    private val bottomSheetDialog : BottomSheetDialog,
    private val viewModel : ProductDetailsViewModel,
    private val activity : ProductDetailActivity,
    private val loader : ProgressUtil,
    private val mediaType : MediaType,
    private val productData : ShopifyProductNode,
) : (UpSellCrossSellProducts) -> Unit {
    override fun invoke(product : UpSellCrossSellProducts){
        bottomSheetDialog.dismiss()
        // A null id or variant gives null here, and that null is still passed to the view model;
        // the call is not skipped.
        val productId = product.id?.encodeProductID()
        val variantId = product.variant?.id?.encodeVariantID()

        viewModel.crossSellProductAddToCart(
            activity,
            loader,
            mediaType,
            productData,
            productId,
            variantId
        )
    }
}
