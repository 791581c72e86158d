package com.bratelor.shopifymobileapp.commons.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row that keeps the binding of its item layout. */
class BindingHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
