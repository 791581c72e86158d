/*
 * Lists payment methods as rows with an icon, a title and a radio button, and passes each tap to
 * onItemClicked with the index and the method. The checked row is held in intPos. A tap checks
 * nothing by itself, so the caller marks the choice through setPaymentPosition, which rebinds all
 * rows.
 */
package com.bratelor.shopifymobileapp.ui.checkout.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.databinding.ItemPaymentBinding;
import com.bratelor.shopifymobileapp.repository.models.sealedModels.PaymentMethod;

import java.util.ArrayList;

/**
 * onItemClicked defaults to a no-op, so taps do nothing unless a callback is passed.
 */
class PaymentMethodAdapter(
    private val context: Context,
    private val menus: ArrayList<PaymentMethod>,
    private val onItemClicked: (position: Int, paymentMethod: PaymentMethod) -> Unit = { _, _ -> }
) :
    RecyclerView.Adapter<BindingHolder<ItemPaymentBinding>>() {

    // -1 matches no position, so no radio button is checked until setPaymentPosition is called.
    private var intPos = -1

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingHolder<ItemPaymentBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ItemPaymentBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_payment, parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return menus.size
    }


    override fun onBindViewHolder(holder: BindingHolder<ItemPaymentBinding>, position: Int) {
        val paymentMethod = menus[position]

        holder.binding.apply {
            // This is set on every bind because a reused view keeps the checked state of its
            // previous row.
            rbPayment.isChecked = intPos == position
            ivPayment.setImageResource(paymentMethod.image)
            tvPaymentTitle.text = paymentMethod.title

            // The listener captures the position from bind time, so rows must be rebound if the
            // list changes.
            root.setOnClickListener {
                onItemClicked(position, paymentMethod)
            }
        }
    }

    fun setPaymentPosition(intPos: Int) {
        this.intPos = intPos
        notifyDataSetChanged()
    }
}
