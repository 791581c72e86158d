package com.bratelor.shopifymobileapp.ui.search.boostSearch

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductCardHolder

/**
 * Boost Commerce products (collection or search) as cards with their Stamped.io rating. The
 * quick-add button opens the quick-add sheet for a product with options and adds a product
 * without options to the cart at once; binding the last card asks once for the next page,
 * passing the last product's cursor.
 */
class BoostProductListAdapter(
    private val activity: Context,
    private val productsEdgeList: ArrayList<SearchProducts>,
    private val productListSetting: AppSectionData,
    private val isWishListEnable: Boolean,
    private val isShowComparePrice: Boolean,
    private val isShowVendor: Boolean,
    private val onQuickAdd: (SearchProducts) -> Unit,
    private val onAddToCart: (SearchProducts) -> Unit,
    private val onProductSelected: (SearchProducts) -> Unit,
    private val onProductWishListed: (SearchProducts, Boolean, Int) -> Unit,
    private val onLoadMore: (String?) -> Unit = {}
) : RecyclerView.Adapter<ProductCardHolder>() {

    private val wishList = ArrayList<String?>()
    /** The list size for which the next page was last asked, so each page is asked for once. */
    private var loadMoreAskedAt = -1

    fun wishListedProducts(ids: List<String?>) {
        wishList.clear()
        wishList.addAll(ids)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductCardHolder(ProductCardHolder.inflate(parent, productListSetting))

    override fun onBindViewHolder(holder: ProductCardHolder, position: Int) {
        val product = productsEdgeList[position]
        val variant = product.variants?.firstOrNull()
        holder.show(
            productListSetting,
            product.title,
            product.vendor,
            product.images?._1,
            variant?.price?.let { BaseApplication.getFormattedPrice(it) },
            variant?.compare_at_price?.let { BaseApplication.getFormattedPrice(it) },
            ProductCardHolder.isOnSale(variant?.price, variant?.compare_at_price),
            product.available || product.variants?.any { it.isAvailable || it.inventoryQuantity > 0 } == true,
            isShowVendor,
            isShowComparePrice,
            if (isWishListEnable) wishList.contains(product.id) else null,
            if (product.count > 0) String.format("\u2605 %.1f (%d)", product.rating, product.count) else null
        )
        val hasOptions = product.optionsWithValues?.firstOrNull()?.values?.firstOrNull()?.title
            .let { it != null && it != "Default Title" }
        holder.itemView.setOnClickListener { onProductSelected(product) }
        holder.quickAdd.setOnClickListener { if (hasOptions) onQuickAdd(product) else onAddToCart(product) }
        holder.like.setOnClickListener { onProductWishListed(product, wishList.contains(product.id), position) }
        if (position == productsEdgeList.size - 1 && loadMoreAskedAt != productsEdgeList.size) {
            loadMoreAskedAt = productsEdgeList.size
            onLoadMore(product.cursors)
        }
    }

    override fun getItemCount() = productsEdgeList.size
}
