/*
 * Binds the customer's lists and a trailing create row from one list that the host owns and may
 * change. Every list row sets its own visibility and listeners on each bind, so a recycled holder
 * never keeps the look or the callbacks of another row. Only the last entry, and only when it has
 * no id, is drawn as the create row.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemAdvancedWishListBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel

/**
 * The customer's wishlists (AdvancedWishListsActivity, AdvancedWishListsFragment). The hosts
 * append one blank entry after the server's lists: that last row is the "create new wishlist" row.
 * A list row opens the list; its subscribe, share and delete go to their callbacks.
 */
class AdvancedWishListsAdapter(
    private val context: Context,
    private val list: ArrayList<AdvancedWishListModel>,
    private val onItemClick: (AdvancedWishListModel) -> Unit,
    private val onDeleteClick: (AdvancedWishListModel) -> Unit,
    private val onSubscribeClick: (AdvancedWishListModel) -> Unit,
    private val onShareWishList: (AdvancedWishListModel) -> Unit,
    private val onCreateClick: () -> Unit
) : RecyclerView.Adapter<AdvancedWishListsAdapter.WishListHolder>() {

    /**
     * One layout holds both the list row and the create text; onBindViewHolder picks which one is
     * visible.
     */
    inner class WishListHolder(val binding: ItemAdvancedWishListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WishListHolder(ItemAdvancedWishListBinding.inflate(LayoutInflater.from(context), parent, false))

    /**
     * The count includes the create row that the host appends.
     */
    override fun getItemCount() = list.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: WishListHolder, position: Int) {
        val model = list[position]
        with(holder.binding) {
            // With three lists plus the blank entry, the size is 4 and position 3 with a null id
            // becomes the create row; a real list at the end has an id and is bound normally.
            if (position == list.size - 1 && model.id == null) {
                layoutWishList.beGone()
                tvCreateWishList.beVisible()
                // The store's text replaces the layout's text only when it is non-empty.
                BaseApplication.advancedWishListStoreSettings?.language?.title?.newWishListText
                    ?.takeIf { it.isNotEmpty() }?.let { tvCreateWishList.text = it }
                tvCreateWishList.setOnClickListener { onCreateClick() }
                // Returning here leaves the list row's listeners unset; that row is hidden anyway.
                return
            }
            layoutWishList.beVisible()
            tvCreateWishList.beGone()
            tvWishListName.text = model.name
            // A null count shows as "0 products"; otherwise the server's string is used unchanged.
            tvTotalProducts.text = (model.totalProducts ?: "0") + " products"
            tvSubscribe.text = if (model.isSubscribed) "Unsubscribe" else "Subscribe"
            if (model.canShareWishList) tvShare.beVisible() else tvShare.beGone()
            // The default list can't be deleted.
            if (model.isDefault) tvDelete.beGone() else tvDelete.beVisible()
            layoutWishList.setOnClickListener { onItemClick(model) }
            tvSubscribe.setOnClickListener { onSubscribeClick(model) }
            tvShare.setOnClickListener { onShareWishList(model) }
            tvDelete.setOnClickListener { onDeleteClick(model) }
        }
    }
}
