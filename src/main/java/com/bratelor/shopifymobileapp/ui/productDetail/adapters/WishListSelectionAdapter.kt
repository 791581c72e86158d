/*
 * Shows a checkbox row for each wish list plus one trailing row that starts creating a new list.
 * The constructor marks a model selected when its id appears in wishListIds. Checkbox changes are
 * then written straight back into those same models, and getSelectedData returns them so callers
 * can read isSelected. Labels and colors come from the global wish-list store settings, and the
 * colors fall back to black when no theme color is set.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemWishListCheckBoxBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreLanguageSettings
import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListStoreSettings

class WishListSelectionAdapter(
    private val context: Context,
    private val wishLists: ArrayList<AdvancedWishListModel>,
    private val wishListIds: ArrayList<String>,
    private val onCreateWishList: (() -> Unit)
) : RecyclerView.Adapter<BindingHolder<ItemWishListCheckBoxBinding>>() {

    val language: AdvancedWishListStoreLanguageSettings? =
        BaseApplication.advancedWishListStoreSettings?.language
    private var wishlistSetting: AdvancedWishListStoreSettings? =
        BaseApplication.advancedWishListStoreSettings

    init {
        // Copies the initial checked state to each item, so it is correct even if the user
        // never touches the box.
        wishLists.forEach { model -> model.isSelected = wishListIds.any { it == model.id } }
    }

    override fun getItemCount(): Int {
        // The +1 adds the create row. With three wish lists the count is 4, and position 3 is
        // bound as the create entry.
        return wishLists.size + 1
    }

    fun getSelectedData(): ArrayList<AdvancedWishListModel> {
        // Returns the same list the adapter mutates, not a filtered copy. Unchecked lists are
        // included with isSelected false.
        return wishLists
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<ItemWishListCheckBoxBinding> {
        val binding =
            DataBindingUtil.inflate<ItemWishListCheckBoxBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_wish_list_check_box,
                parent,
                false
            )
        return BindingHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingHolder<ItemWishListCheckBoxBinding>, position: Int) {

        // The extra last row is the "create wish list" entry
        if (position == wishLists.size) {
            holder.binding.layoutCreate.beVisible()
            holder.binding.cbWishList.beGone()
            // When the language setting is null or empty, tvAdd keeps the text from the layout.
            language?.wishList?.create?.let { details ->
                if (details.isNotEmpty()) {
                    holder.binding.tvAdd.text = details
                }
            }
            holder.binding.layoutCreate.setOnClickListener {
                onCreateWishList.invoke()
            }
        } else {
            holder.binding.layoutCreate.beGone()
            holder.binding.cbWishList.beVisible()

            val item: AdvancedWishListModel = wishLists[position]
            holder.binding.cbWishList.text = item.name
            // A recycled view still holds the listener of the item it showed before. Setting
            // isChecked first would write this item's state into that earlier model.
            holder.binding.cbWishList.setOnCheckedChangeListener(null)
            holder.binding.cbWishList.isChecked = item.isSelected

            holder.binding.cbWishList.setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked
            }
        }
        // Runs for every row, including checkbox rows where the create layout is hidden.
        // Color.parseColor throws IllegalArgumentException if themeColor is not a parsable color
        // string.
        ImageViewCompat.setImageTintList(
            holder.binding.ivAdd,
            ColorStateList.valueOf(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
        )
        holder.binding.tvAdd.setTextColor(Color.parseColor(wishlistSetting?.style?.themeColor ?: "#000000"))
    }
}
