/*
 * Binds each filtered product to a product card whose kind, square or portrait, is chosen when the
 * holder is created from the section settings, and fills it from the product's first variant and
 * first media item. Clicks are wired on every bind through listener objects that carry the
 * adapter, the position and a kind number. These listeners call back into the holders' companion
 * handlers, which read the adapter's list and wish list and forward to the screen's callbacks. The
 * wish list is replaced as a whole by wishListedProducts and is read both when hearts are drawn
 * and when a heart is tapped.
 */
package com.bratelor.shopifymobileapp.ui.filteredProductList

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.listeners.FilteredProductAdapterClickListener
import app.listeners.FilteredProductHolderClickListener
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProductModel
import com.bratelor.shopifymobileapp.ui.productList.adapters.ProductCardHolder

/**
 * The products of a tag-filtered collection page as cards, in the portrait or square layout. The
 * quick-add button, a tap on the card and the heart go through the app.listeners click listeners
 * to the holders' handlers; binding the last card asks once for the next page ([onLoadMore]).
 */
class FilteredProductListAdapter(
    private val context: Context,
    private val productsEdgeList: ArrayList<FilteredProductModel>,
    private val settings: AppSectionData,
    private val isWishListEnable: Boolean,
    private val isShowComparePrice: Boolean,
    private val isShowVendor: Boolean,
    private val onQuickAdd: (FilteredProductModel) -> Unit,
    private val onProductSelected: (FilteredProductModel) -> Unit,
    private val onProductWishListed: (FilteredProductModel, Boolean, Int) -> Unit,
    private val onLoadMore: () -> Unit
) : RecyclerView.Adapter<ProductCardHolder>() {

    /** Product ids (as the collection page writes them) that are wish-listed. */
    private val wishList = ArrayList<String?>()
    /** The list size for which the next page was last asked, so each page is asked for once. */
    private var loadMoreAskedAt = -1

    /**
     * Replaces the whole set rather than merging into it, so an empty list clears every heart; all
     * rows then rebind to redraw them.
     */
    fun wishListedProducts(ids: List<String?>) {
        wishList.clear()
        wishList.addAll(ids)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCardHolder {
        val binding = ProductCardHolder.inflate(parent, settings)
        // Only the exact value "square" gives square cards; every other value gives portrait ones.
        return if (settings.productImageType == "square") SquareHolder(binding) else PortraitHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductCardHolder, position: Int) {
        val model = productsEdgeList[position]
        val product = model.product
        val variant = product?.variants?.firstOrNull()
        // Prices come from the first variant only, so with no product or no variant the price,
        // compare-at price and sale flag all get null inputs. The last argument is null when wish
        // lists are off; otherwise it is whether the product's id is in the wish list.
        holder.show(
            settings,
            product?.title,
            product?.vendor,
            product?.media?.firstOrNull()?.media,
            variant?.price?.let { BaseApplication.getFormattedPriceFilter(it) },
            variant?.compareAtPrice?.let { BaseApplication.getFormattedPriceFilter(it) },
            ProductCardHolder.isOnSale(variant?.price, variant?.compareAtPrice),
            true,
            isShowVendor,
            isShowComparePrice,
            if (isWishListEnable) wishList.contains(product?.id) else null
        )
        // Listener kinds of app.listeners: 0/1 portrait quick add/select, 2/other square select/quick add
        val square = holder is SquareHolder
        holder.quickAdd.setOnClickListener(FilteredProductAdapterClickListener(this, position, if (square) 3 else 0))
        holder.itemView.setOnClickListener(FilteredProductAdapterClickListener(this, position, if (square) 2 else 1))
        holder.like.setOnClickListener(FilteredProductHolderClickListener(this, model, position, if (square) 1 else 0))
        // With 20 products, binding row 19 records 20 and asks for more. Rebinding row 19 while
        // the list is still 20 long asks nothing. Only when the list grows, say to 40, does
        // binding row 39 ask again. An empty next page leaves the size at 20, so no further
        // request follows.
        if (position == productsEdgeList.size - 1 && loadMoreAskedAt != productsEdgeList.size) {
            loadMoreAskedAt = productsEdgeList.size
            onLoadMore()
        }
    }

    override fun getItemCount() = productsEdgeList.size

    class PortraitHolder(binding: ViewDataBinding) : ProductCardHolder(binding) {
        companion object {
            /**
             * Quick add and select look the product up by the position captured when the row was
             * last bound.
             */
            @JvmStatic
            fun onPortraitClick(adapter: FilteredProductListAdapter, position: Int, view: View) =
                adapter.onQuickAdd(adapter.productsEdgeList[position])

            @JvmStatic
            fun onPortraitSelectClick(adapter: FilteredProductListAdapter, position: Int, view: View) =
                adapter.onProductSelected(adapter.productsEdgeList[position])

            /**
             * Passes the state at tap time: true when the product's id is already in the wish
             * list. The wish list itself is not changed here; it changes only through
             * wishListedProducts.
             */
            @JvmStatic
            fun onPortraitItemClick(adapter: FilteredProductListAdapter, product: FilteredProductModel, position: Int, view: View) =
                adapter.onProductWishListed(product, adapter.wishList.contains(product.product?.id), position)
        }
    }

    class SquareHolder(binding: ViewDataBinding) : ProductCardHolder(binding) {
        companion object {
            @JvmStatic
            fun onSquareClick(adapter: FilteredProductListAdapter, position: Int, view: View) =
                adapter.onQuickAdd(adapter.productsEdgeList[position])

            @JvmStatic
            fun onSquareSelectClick(adapter: FilteredProductListAdapter, position: Int, view: View) =
                adapter.onProductSelected(adapter.productsEdgeList[position])

            @JvmStatic
            fun onSquareItemClick(adapter: FilteredProductListAdapter, product: FilteredProductModel, position: Int, view: View) =
                adapter.onProductWishListed(product, adapter.wishList.contains(product.product?.id), position)
        }
    }
}
