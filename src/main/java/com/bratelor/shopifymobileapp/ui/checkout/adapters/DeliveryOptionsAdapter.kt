/*
 * Shows checkout shipping rates as radio-style rows, each with a title and a formatted price, and
 * passes the tapped index to onItemSelected. The checked row is held in sPosition. A tap does not
 * change it by itself, so the caller must call selectItem to move the checked icon.
 */
package com.bratelor.shopifymobileapp.ui.checkout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.ItemDeliveryOptionBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingRate;

import java.util.ArrayList;

/**
 * sPosition is the index of the row drawn as checked; any value outside 0 until menus.size leaves
 * every row unchecked.
 */
class DeliveryOptionsAdapter(
    private val context: Context,
    private val menus: ArrayList<CheckoutShippingRate>,
    private var sPosition: Int,
    private var onItemSelected: (Int) -> Unit
) :
    RecyclerView.Adapter<BindingHolder<ItemDeliveryOptionBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingHolder<ItemDeliveryOptionBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ItemDeliveryOptionBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_delivery_option, parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return menus.size
    }


    override fun onBindViewHolder(holder: BindingHolder<ItemDeliveryOptionBinding>, position: Int) {
        val item = menus[position]

        holder.binding.apply {
            // Both icon branches are set on each bind, because a reused view keeps the icon of its
            // previous row.
            if (sPosition == position)
                ivSelect.setImageResource(R.drawable.ic_radio_button_checked)
            else ivSelect.setImageResource(R.drawable.ic_radio_button_unchecked)

            tvTitle.text = item.title
            // When price is null the price text is not set here.
            item.price?.let {
                tvPrice.text = BaseApplication.getFormattedPrice(it)
            }

            rootLayout.setOnClickListener {
                onItemSelected.invoke(position)
            }
        }
    }

    /**
     * Rebinds every row, because both the old and the new checked row must swap icons.
     */
    fun selectItem(position: Int) {
        this.sPosition = position
        notifyDataSetChanged()
    }
}
