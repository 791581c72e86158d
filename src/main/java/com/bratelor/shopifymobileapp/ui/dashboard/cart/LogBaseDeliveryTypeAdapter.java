/*
 * Shows delivery options as cards and tracks a single selected index. onBindViewHolder fills each
 * card from menuList and highlights the one at selectedPos. Taps are passed to onItemSelect
 * without changing the selection; only changeSelection moves the highlight, and it redraws every
 * row. adapterInitialized reports the starting selection once, the first time the last row is
 * bound.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.utils.BindingHolder;
import com.bratelor.shopifymobileapp.databinding.ItemLogbaseDeliveryTypeBinding;
import com.bratelor.shopifymobileapp.repository.models.sealedModels.LogBaseDeliveryOptionsMenu;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LogBaseDeliveryTypeAdapter extends RecyclerView.Adapter<BindingHolder<? extends ItemLogbaseDeliveryTypeBinding>> {
   private final Function1<Integer, Unit> adapterInitialized;
   /**
    * Becomes true after adapterInitialized has fired and is never reset, so later binds of the
    * last row do not fire it again.
    */
   private boolean isInitialized;
   private final ArrayList<LogBaseDeliveryOptionsMenu> menuList;
   private final Function2<Integer, LogBaseDeliveryOptionsMenu, Unit> onItemSelect;
   /**
    * Starts at 0, so the first option is highlighted until changeSelection is called.
    */
   private int selectedPos;

   public LogBaseDeliveryTypeAdapter(ArrayList<LogBaseDeliveryOptionsMenu> menuList,
         Function2<? super Integer, ? super LogBaseDeliveryOptionsMenu, Unit> onItemSelect,
         Function1<? super Integer, Unit> adapterInitialized) {
      super();
      Intrinsics.checkNotNullParameter(menuList, "menuList");
      Intrinsics.checkNotNullParameter(onItemSelect, "onItemSelect");
      Intrinsics.checkNotNullParameter(adapterInitialized, "adapterInitialized");
      this.menuList = menuList;
      this.onItemSelect = (Function2<Integer, LogBaseDeliveryOptionsMenu, Unit>) onItemSelect;
      this.adapterInitialized = (Function1<Integer, Unit>) adapterInitialized;
   }

   private static final void onItemClick(LogBaseDeliveryTypeAdapter adapter, int position, LogBaseDeliveryOptionsMenu menu, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(menu, "$menu");
      // menu is the item captured at bind time, not read again from menuList.
      adapter.onItemSelect.invoke(position, menu);
   }

   public final void changeSelection(int selectedPos) {
      this.selectedPos = selectedPos;
      // notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
      // one in a single call.
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.menuList.size();
   }

   public final int getSelectedMenuPosition() {
      return this.selectedPos;
   }

   @Override
   public void onBindViewHolder(BindingHolder<? extends ItemLogbaseDeliveryTypeBinding> holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      LogBaseDeliveryOptionsMenu menu = this.menuList.get(position);
      Intrinsics.checkNotNullExpressionValue(menu, "menuList[position]");
      holder.getBinding().rbProductOption.setText(menu.getTitle());
      holder.getBinding().ivIcon.setImageResource(menu.getIcon());
      MaterialCardView mainLayout;
      String color;
      // Both branches set the background, so a recycled card never keeps the highlight from the
      // row it showed before.
      if (this.selectedPos == position) {
         mainLayout = holder.getBinding().mainLayout;
         color = "#EEF0F3";
      } else {
         mainLayout = holder.getBinding().mainLayout;
         color = "#FFFFFF";
      }

      mainLayout.setCardBackgroundColor(Color.parseColor(color));
      holder.getBinding().getRoot().setOnClickListener(view -> onItemClick(this, position, menu, view));
      // Report the selection once, after the last item has been bound for the first time.
      if (!this.isInitialized && position >= this.menuList.size() - 1) {
         // With three options the check passes when position 2 is bound. If the last row is never
         // bound, for example with an empty list, the callback never fires.
         this.isInitialized = true;
         this.adapterInitialized.invoke(Integer.valueOf(this.selectedPos));
      }

   }

   @Override
   public BindingHolder<ItemLogbaseDeliveryTypeBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
      ItemLogbaseDeliveryTypeBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_logbase_delivery_type, parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, R.layout.item_logbase_delivery_type, parent, false)");
      return new BindingHolder<>(binding);
   }
}
