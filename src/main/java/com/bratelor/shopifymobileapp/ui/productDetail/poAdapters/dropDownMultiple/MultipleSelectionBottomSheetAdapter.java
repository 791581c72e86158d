/*
 * Shows a bottom-sheet list of option values, one row each, with the value text, an optional
 * formatted surcharge and a check mark for selected values. The adapter keeps a reference to the
 * caller's ValuesJson list rather than a copy, so selection flags changed elsewhere appear once
 * the caller refreshes the adapter. Tapping a row's text reports its position to onItemSelected.
 * Nothing in this adapter sets isSelected itself, so any toggling logic belongs to the callback's
 * owner.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDownMultiple;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.ItemBottomSheetBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ValuesJson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class MultipleSelectionBottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemCount() {
        // The count follows the shared list live, so whoever adds or removes values must also
        // notify the adapter.
        return this.mList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder v, int position) {
        Intrinsics.checkNotNullParameter(v, "v");
        DropdownBottomSheetViewHolder holder = (DropdownBottomSheetViewHolder) v;
        // Append the formatted extra price, if the option has one
        String optionPrice = this.mList.get(position).getOptionPrice();
        String priceSuffix = null;
        // Null and empty prices both skip the suffix. For value "Red" with price "5", the row
        // reads "Red (+X)", where X is whatever getFormattedPrice("5") returns.
        if (optionPrice != null && !Intrinsics.areEqual(optionPrice, "")) {
            priceSuffix = " (+" + BaseApplication.Companion.getFormattedPrice(optionPrice) + ")";
        }
        // Without a price, the suffix is the empty string and the row shows only getOptionVal().
        holder.getBinding().textViewSort.setText(this.mList.get(position).getOptionVal() + (priceSuffix != null ? priceSuffix : ""));
        // Both branches set the check icon, so a recycled row view never keeps the previous row's
        // selection state.
        if (this.mList.get(position).isSelected()) {
            ImageView ivCheck = holder.getBinding().ivCheck;
            Intrinsics.checkNotNullExpressionValue(ivCheck, "holder.binding.ivCheck");
            ViewExtKt.beVisible(ivCheck);
        } else {
            ImageView ivCheck2 = holder.getBinding().ivCheck;
            Intrinsics.checkNotNullExpressionValue(ivCheck2, "holder.binding.ivCheck");
            ViewExtKt.beInVisible(ivCheck2);
        }

        // Only the text view is clickable, not the whole row, and the callback gets the position
        // this row was bound at.
        holder.getBinding().textViewSort.setOnClickListener(view -> onItemSelected.invoke(position));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        ItemBottomSheetBinding inflate = DataBindingUtil.inflate(inflater, R.layout.item_bottom_sheet, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, R.layout.item_bottom_sheet, parent, false)");
        return new DropdownBottomSheetViewHolder(inflate);
    }

    private final ArrayList<ValuesJson> mList;
    /**
     * Receives the tapped row's index, and the constructor casts the wildcard-typed argument to
     * this exact type for storage.
     */
    private final Function1<Integer,Unit> onItemSelected;

    public MultipleSelectionBottomSheetAdapter(
            @NotNull ArrayList<ValuesJson> mList,
            Function1<? super Integer, Unit> onItemSelected
    ) {
        super();
        Intrinsics.checkNotNullParameter(mList, "mList");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        this.mList = mList;
        this.onItemSelected = (Function1) onItemSelected;
    }

    // Default-argument constructor: bit 2 of the mask selects the no-op listener
    public MultipleSelectionBottomSheetAdapter(ArrayList list, Function1 onItemSelected, int mask, DefaultConstructorMarker marker) {
        this(list, (mask & 2) != 0 ? new NoOpItemSelectedListener() : onItemSelected);
    }

    /**
     * Holds the row's binding so onBindViewHolder reaches the text and check views without looking
     * them up.
     */
    public static final class DropdownBottomSheetViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private  final ItemBottomSheetBinding binding;

        @NotNull
        public final ItemBottomSheetBinding getBinding() {
            return this.binding;
        }

        public DropdownBottomSheetViewHolder(@NotNull ItemBottomSheetBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }
}
