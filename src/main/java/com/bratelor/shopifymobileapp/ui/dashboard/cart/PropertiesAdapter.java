/*
 * Lists property strings of the form name:value, one row each. The name, followed by ": ", goes in
 * one text view and the value goes in a second. onCreateViewHolder inflates item_properties, and
 * onBindViewHolder splits the string at that position in mList.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.databinding.ItemPropertiesBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PropertiesAdapter extends RecyclerView.Adapter<BindingHolder<? extends ItemPropertiesBinding>> {
   private final Context context;
   private final ArrayList<String> mList;

   public PropertiesAdapter(Context context, ArrayList<String> mList) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(mList, "mList");
      this.context = context;
      this.mList = mList;
   }

   @Override
   public int getItemCount() {
      return this.mList.size();
   }

   @Override
   @SuppressLint({"SetTextI18n"})
   public void onBindViewHolder(BindingHolder<? extends ItemPropertiesBinding> holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      String property = this.mList.get(position);
      Intrinsics.checkNotNullExpressionValue(property, "mList[position]");
      // Limit 0 means the string is split at every colon. "Color:Red" becomes ["Color","Red"] and
      // the row shows "Color: " and "Red", while "Time:10:30" shows only "Time" and "10".
      List<String> parts = StringsKt.split(property, new String[]{":"}, false, 0);
      holder.getBinding().tvSubCollection.setText(Intrinsics.stringPlus(parts.get(0), ": "));
      // An entry without a colon yields a single part, so get(1) throws IndexOutOfBoundsException.
      // Parts are not trimmed, so "Color: Red" shows " Red" with a leading space.
      holder.getBinding().tvSubCollection2.setText(parts.get(1));
   }

   @Override
   public BindingHolder<ItemPropertiesBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
      ItemPropertiesBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_properties, parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, R.layout.item_properties, parent, false)");
      return new BindingHolder<>(binding);
   }
}
