/*
 * Binds order edges to rows, one row per edge, reading every field through the edge's node, which
 * may be null. The list is kept as passed rather than copied, so appending a fetched page to that
 * same list and notifying the adapter makes the new rows appear. Binding the last position asks
 * for more through onLoadMore, and a row tap passes the whole edge to onOrderClick.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.ItemMyOrderBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersEdge

/**
 * The order history's rows: number, date, item count and total. Showing the last row asks for the
 * next page; a tap opens the order.
 */
class MyOrdersAdapter(
    private val context: Context,
    private val list: ArrayList<OrdersEdge>,
    private val onLoadMore: () -> Unit,
    private val onOrderClick: (OrdersEdge) -> Unit
) : RecyclerView.Adapter<MyOrdersAdapter.OrderHolder>() {

    inner class OrderHolder(val binding: ItemMyOrderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OrderHolder(ItemMyOrderBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = list.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val order = list[position]
        val node = order.node
        with(holder.binding) {
            tvOrderNumber.text = "Order no: #" + node?.orderNumber
            tvOrderDate.text = node?.processedAt?.let {
                Utils.getDateGivenFormatToRequireFormat(it, "yyyy-MM-dd'T'hh:mm:ss", "MMMM dd, yyyy")
            }
            // Totals quantities rather than counting lines: two lines with quantities 2 and 3 show
            // "5 items". A missing node or quantity counts as 0.
            val count = node?.lineItems?.edges?.sumOf { it.node?.quantity ?: 0 } ?: 0
            tvOrderItems.text = if (count == 1) "1 item" else "$count items"
            tvOrderTotal.text = node?.totalPrice?.let { BaseApplication.getFormattedPrice(it) }
            root.setOnClickListener { onOrderClick(order) }
        }
        // Runs on every bind of the last position, including rebinding after scrolling back, and
        // at once for a one-row list, so onLoadMore can be called several times for the same page.
        if (position == list.size - 1) onLoadMore()
    }
}
