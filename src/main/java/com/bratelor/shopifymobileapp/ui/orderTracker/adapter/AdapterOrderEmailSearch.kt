package com.bratelor.shopifymobileapp.ui.orderTracker.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemOrderEmailSearchBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersItem

/**
 * The orders found for an email (order status tracker). The adapter keeps its own copy of the
 * list; a tap hands the order to [onOrderClick].
 */
class AdapterOrderEmailSearch(
    private val context: Context,
    private val onOrderClick: (OrdersItem) -> Unit
) : RecyclerView.Adapter<AdapterOrderEmailSearch.OrderHolder>() {

    private val data = ArrayList<OrdersItem>()

    inner class OrderHolder(val binding: ItemOrderEmailSearchBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OrderHolder(ItemOrderEmailSearchBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = data.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val order = data[position]
        // The tracker's order number prefix (e.g. "#") goes before the id.
        holder.binding.tvOrderName.text = (BaseApplication.orderUi?.orderNumberPrefix ?: "#") + order.id
        holder.binding.root.setOnClickListener { onOrderClick(order) }
    }

    /** Replaces the rows with a copy of [list]. */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: ArrayList<OrdersItem>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }
}
