package com.bratelor.shopifymobileapp.ui.productList.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductNode

/**
 * The Storefront products of a collection or a search as cards: a tap opens the product, the
 * quick-add button opens the quick-add sheet, the heart (shown when the wish list is on) reports
 * the product with whether it is wish-listed and its position.
 */
class ProductListAdapter(
    private val context: Context,
    private val productsEdgeList: ArrayList<ShopifyProductEdge>,
    private val settings: AppSectionData,
    private val isWishListEnable: Boolean,
    private val isShowComparePrice: Boolean,
    private val isShowVendor: Boolean,
    private val onQuickAdd: (ShopifyProductNode) -> Unit,
    private val onProductSelected: (ShopifyProductNode) -> Unit,
    private val onProductWishListed: (ShopifyProductNode, Boolean, Int) -> Unit
) : RecyclerView.Adapter<ProductCardHolder>() {

    /** Plain product ids (the number of the Storefront id) that are wish-listed. */
    private val wishList = ArrayList<String?>()

    fun wishListedProducts(ids: List<String?>) {
        wishList.clear()
        wishList.addAll(ids)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductCardHolder(ProductCardHolder.inflate(parent, settings))

    override fun onBindViewHolder(holder: ProductCardHolder, position: Int) {
        val product = productsEdgeList[position].node ?: return
        val variant = product.variants?.edges?.firstOrNull()?.node
        val productId = Utils.convertBase64toID(product.id)
        holder.show(
            settings,
            product.title,
            product.vendor,
            product.images?.edges?.firstOrNull()?.node?.originalSrc,
            variant?.price?.let { BaseApplication.getFormattedPrice(it) },
            variant?.compareAtPrice?.let { BaseApplication.getFormattedPrice(it) },
            ProductCardHolder.isOnSale(variant?.price, variant?.compareAtPrice),
            product.availableForSale,
            isShowVendor,
            isShowComparePrice,
            if (isWishListEnable) wishList.contains(productId) else null
        )
        holder.itemView.setOnClickListener { onProductSelected(product) }
        holder.quickAdd.setOnClickListener { onQuickAdd(product) }
        holder.like.setOnClickListener { onProductWishListed(product, wishList.contains(productId), position) }
    }

    override fun getItemCount() = productsEdgeList.size
}
