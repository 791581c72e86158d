/*
 * Renders a list of option values as rows in a bottom sheet and reports taps by position. Each row
 * shows the value's text, with its price added when one is present, and a check icon that follows
 * the value's isSelected flag. A tap on a row's text calls onItemSelected with that row's
 * position. The adapter never changes selection itself, so the caller must update the list and
 * refresh the adapter for the check icon to move.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDown;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.databinding.ItemBottomSheetBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ValuesJson;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.Unit;

public final class DropdownBottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows are read from this list by position on every bind, and its size is the row count.
     */
    private final ArrayList<ValuesJson> mList;
    /**
     * Receives the tapped row's position. It is either supplied by the caller or is the no-op
     * listener.
     */
    private final Function1<Integer, Unit> onItemSelected;
    /**
     * Compared with "time charge" in onBindViewHolder. It may be null, and then the comparison is
     * simply false.
     */
    private final String mType;

    public DropdownBottomSheetAdapter(String mType, ArrayList<ValuesJson> mList,
            Function1<? super Integer, Unit> onItemSelected) {
        super();
        this.mType = mType;
        Intrinsics.checkNotNullParameter(mList, "mList");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        this.mList = mList;

        this.onItemSelected = (Function1<Integer, Unit>) onItemSelected;
    }

    /**
     * When bit value 4 of mask is set, function1 is ignored and taps go to
     * NoOpItemSelectedListener, so rows still render but clicks do nothing.
     */
    public DropdownBottomSheetAdapter(String mType, ArrayList arrayList, Function1 function1, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(mType, arrayList, (mask & 4) != 0 ? NoOpItemSelectedListener.INSTANCE : function1);
    }

    /**
     * Static target for the row click lambda. It passes the position captured at bind time
     * straight to the callback, and selection flags are left untouched.
     */
    public static void onItemClick(DropdownBottomSheetAdapter dropdownBottomSheetAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(dropdownBottomSheetAdapter, "this$0");
        dropdownBottomSheetAdapter.onItemSelected.invoke(position);
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    @SuppressLint(value = {"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "v");
        DropdownBottomSheetViewHolder dropdownBottomSheetViewHolder = (DropdownBottomSheetViewHolder) viewHolder;
        // Both branches build the label the same way: the value text, followed by " (+price)" only
        // when the price is neither null nor empty. For example, value "Large" with price "5.00"
        // shows "Large (+5.00)", while a null or empty price shows just "Large".
        if (Intrinsics.areEqual(this.mType,"time charge")) {
            String optionPrice = mList.get(position).getOptionPrice();
            if (!(optionPrice == null || Intrinsics.areEqual(optionPrice,""))) {
                String priceSuffix = " (+" + optionPrice + ")";
                dropdownBottomSheetViewHolder.getBinding().textViewSort.setText(mList.get(position).getOptionVal() + priceSuffix);
            } else {
                dropdownBottomSheetViewHolder.getBinding().textViewSort.setText(mList.get(position).getOptionVal() + "");
            }
        }
        else {
            String optionPrice = mList.get(position).getOptionPrice();
            if (!(optionPrice == null || Intrinsics.areEqual(optionPrice,""))) {
                String priceSuffix = " (+" + optionPrice + ")";
                dropdownBottomSheetViewHolder.getBinding().textViewSort.setText(mList.get(position).getOptionVal() + priceSuffix);
            } else {
                dropdownBottomSheetViewHolder.getBinding().textViewSort.setText(mList.get(position).getOptionVal() + "");
            }
        }

        if (mList.get(position).isSelected()) {
            ImageView imageView = dropdownBottomSheetViewHolder.getBinding().ivCheck;
            Intrinsics.checkNotNullExpressionValue(imageView, "holder.binding.ivCheck");
            ViewExtKt.beVisible(imageView);
        }
        else {
            ImageView imageView2 = dropdownBottomSheetViewHolder.getBinding().ivCheck;
            Intrinsics.checkNotNullExpressionValue(imageView2, "holder.binding.ivCheck");
            ViewExtKt.beInVisible(imageView2);
        }

        // Only taps on textViewSort reach the callback. The listener is replaced on each bind, so
        // a recycled holder reports the position it was last bound to.
        dropdownBottomSheetViewHolder.getBinding().textViewSort.setOnClickListener(view -> onItemClick(this, position, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view to the list itself.
        ItemBottomSheetBinding itemBottomSheetBinding = (ItemBottomSheetBinding)(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_bottom_sheet, viewGroup, false));

        return new DropdownBottomSheetViewHolder(itemBottomSheetBinding);
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach textViewSort and ivCheck directly.
     */
    public static final class DropdownBottomSheetViewHolder extends RecyclerView.ViewHolder {
        private final ItemBottomSheetBinding binding;

        public DropdownBottomSheetViewHolder(ItemBottomSheetBinding itemBottomSheetBinding) {
            super(itemBottomSheetBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBottomSheetBinding, "binding");
            this.binding = itemBottomSheetBinding;
        }

        public final ItemBottomSheetBinding getBinding() {
            return this.binding;
        }
    }
}
