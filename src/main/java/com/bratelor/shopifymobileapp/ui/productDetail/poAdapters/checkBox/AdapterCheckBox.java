/*
 * Lists the values of one product option as checkbox rows, each showing the value name, an
 * optional formatted surcharge and a checked or unchecked icon. A tap on either the text or the
 * icon calls the callback with the row position and that value's stored isSelected state. The
 * adapter never flips the selection itself, so the caller must update the list and rebind to
 * change the icon. Binding also writes the composed label back into each ValuesJson as its
 * selected value name.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.checkBox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.ItemProductOptionCheckboxBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ValuesJson;
import com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.Unit;

public final class AdapterCheckBox extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<ValuesJson> mList;
    /**
     * Called with (position, isSelected as stored before the tap).
     */
    private final Function2<Integer, Boolean, Unit> onOptionCheck;

    public AdapterCheckBox(
            @NonNull ArrayList<ValuesJson> list,
            @NonNull Function2<? super Integer, ? super Boolean, Unit> optionCheck
    ) {
        mList = list;
        // The cast narrows the wildcard function type so invoke can be called with Integer and
        // Boolean arguments.
        onOptionCheck = (Function2<Integer, Boolean, Unit>) optionCheck;
    }

    // Kotlin default-argument constructor: bit 2 of the mask selects the no-op callback
    public AdapterCheckBox(ArrayList list, Function2 optionCheck, int mask, DefaultConstructorMarker marker) {
        // A mask of 3 also has the 2 bit set, so the passed optionCheck is dropped in favour of
        // the no-op; a mask of 1 keeps it.
        this(list, (mask & 2) != 0 ? AdapterCheckBoxDefaultOptionCheck.INSTANCE : optionCheck);
    }

    /**
     * The view argument is not used; both click paths report the same position and state.
     */
    public void onTextValueClick(int position, View view) {
        onTextValueClick_handle(this, position, view);
    }

    public void onCheckBoxClick(int position, View view) {
        onCheckBoxClick_handle(this, position, view);
    }

    private static void onTextValueClick_handle(AdapterCheckBox adapter, int position, View view) {
        // Reports the stored selection, not its opposite: tapping an unchecked row sends false.
        adapter.onOptionCheck.invoke(position, adapter.mList.get(position).isSelected());
    }

    private static void onCheckBoxClick_handle(AdapterCheckBox adapter, int position, View view) {
        adapter.onOptionCheck.invoke(position, adapter.mList.get(position).isSelected());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemProductOptionCheckboxBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_product_option_checkbox,
                parent,
                false
        );

        return new CheckBoxViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder v, int position) {
        // Marks the holder as not recyclable, so RecyclerView will not reuse it for another
        // position.
        v.setIsRecyclable(false);
        CheckBoxViewHolder holder = (CheckBoxViewHolder) v;

        String itemPriceText = null;
        // The suffix is added only when optionPrice is non-null and not empty; otherwise
        // itemPriceText stays null and nothing is appended.
        if (mList.get(position).getOptionPrice() != null && !Intrinsics.areEqual(mList.get(position).getOptionPrice(), ""))
            itemPriceText = " (+" + BaseApplication.Companion.getFormattedPrice(mList.get(position).getOptionPrice()) + ")";

        // With a price the label becomes the value name followed by " (+formatted price)"; without
        // one it is the value name alone.
        String displayText = Intrinsics.stringPlus(mList.get(position).getOptionVal(), itemPriceText != null ? itemPriceText : "");
        // Writes the full label, surcharge included, back to the model on every bind.
        mList.get(position).setSelectedValueName(displayText);
        holder.getBinding().txtValue.setText(displayText);

        if (mList.get(position).isSelected())
            holder.getBinding().cbProductOption.setImageResource(R.drawable.ic_check_box_checked);
        else
            holder.getBinding().cbProductOption.setImageResource(R.drawable.ic_check_box);

        // Both listeners capture the position passed to this bind.
        holder.getBinding().txtValue.setOnClickListener(view -> onTextValueClick(position, view));

        holder.getBinding().cbProductOption.setOnClickListener(view -> onCheckBoxClick(position, view));

        AppCompatTextView txtView = holder.getBinding().txtValue;
        BindUtilsKt.setTextFontSizeColor(txtView, 2);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the data-binding object for one checkbox row so onBindViewHolder can reach its text
     * and icon views.
     */
    public static final class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        private final ItemProductOptionCheckboxBinding binding;

        public CheckBoxViewHolder(@NonNull ItemProductOptionCheckboxBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemProductOptionCheckboxBinding getBinding() {
            return binding;
        }
    }
}
