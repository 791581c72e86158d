/*
 * Binds each ProductOption to a recycled row and picks the row's input by the option's type
 * string, so the same row can show a different input after scrolling. All customer state lives in
 * the ProductOption and ValuesJson objects of the shared list, not in the views, so a row can be
 * rebound at any time without losing input. Value picks go through onValueChecked or the dropdown
 * sheet, which change the selected flags before calling onOptionChange. Text inputs go through
 * onTextWritten, which stores the text before calling onOptionsChanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.views.tooltip.TooltipTextView;
import com.bratelor.shopifymobileapp.databinding.ItemProductOptionBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ExtraField;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ValuesJson;
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity;
import com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt;
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.checkBox.AdapterCheckBox;
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.datePicker.AdapterDatePicker;
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDown.DropdownBottomSheetAdapter;
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDownMultiple.AdapterDropDownMultiple;
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.email.AdapterEmail;
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.fileUpload.AdapterFileUpload;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The product options of the product page, one row each: the option's label, an info icon that shows
 * its help text in a tooltip over rootView, and the input its type calls for, from the adapters beside
 * this one ("checkbox" and "radio": AdapterCheckBox, "date_picker": AdapterDatePicker, "dropdown": a
 * field that opens DropdownBottomSheetAdapter in a bottom sheet, "dropdown_multiple":
 * AdapterDropDownMultiple, "file_upload": AdapterFileUpload, any other type: a text field,
 * AdapterEmail).
 * What the customer enters is kept in the option itself (its text, or its values' selected flags).
 * A picked value is reported to onOptionChange (position, option, value), which re-evaluates the
 * conditional options; typed text is reported to onOptionsChanged with all options.
 */
public final class AdapterMain extends RecyclerView.Adapter<AdapterMain.OptionViewHolder> {
    /**
     * Serves as the context for the layout managers, the child adapters and the dropdown bottom
     * sheet.
     */
    private final BaseActivity activity;
    /**
     * The container the help-text tooltips are shown over.
     */
    private final ViewGroup rootView;
    /**
     * Options are changed in place: selected flags and typed text are written into these same
     * objects, which getArrayList hands back.
     */
    private final ArrayList<ProductOption> arrayList;
    private final Function3<Integer, ProductOption, ValuesJson, Unit> onOptionChange;
    private final Function1<ArrayList<ProductOption>, Unit> onOptionsChanged;

    /**
     * The casts below narrow the wildcard callback types. They hold at runtime because this class
     * only passes an Integer, a ProductOption and a ValuesJson, or the list itself, and the ?
     * super bounds accept all of these.
     */
    @SuppressWarnings("unchecked")
    public AdapterMain(@NonNull BaseActivity activity, @NonNull ViewGroup rootView,
            @NonNull ArrayList<ProductOption> arrayList,
            @NonNull Function3<? super Integer, ? super ProductOption, ? super ValuesJson, Unit> onOptionChange,
            @NonNull Function1<? super ArrayList<ProductOption>, Unit> onOptionsChanged) {
        this.activity = activity;
        this.rootView = rootView;
        this.arrayList = arrayList;
        this.onOptionChange = (Function3<Integer, ProductOption, ValuesJson, Unit>) onOptionChange;
        this.onOptionsChanged = (Function1<ArrayList<ProductOption>, Unit>) onOptionsChanged;
    }

    /** The options shown, in order; the same list the adapter was given. */
    public final ArrayList<ProductOption> getArrayList() {
        return arrayList;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type. attachToRoot is false because RecyclerView adds the row
        // itself.
        return new OptionViewHolder(ItemProductOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        ItemProductOptionBinding binding = holder.getBinding();
        // position is captured by the listeners below, so it is the value reported to
        // onOptionChange until the row is bound again.
        ProductOption option = arrayList.get(position);
        binding.tvOptionLabel.setText(option.getLabel() != null ? option.getLabel() : "");
        BindUtilsKt.setTextFontSizeColor(binding.tvOptionLabel, 2);
        String helpText = option.getHelpText();
        if (helpText != null && !helpText.isEmpty()) {
            ViewExtKt.beVisible(binding.tvOptionInfo);
            binding.tvOptionInfo.setOnClickListener(view -> TooltipTextView.Companion.show(view, rootView, helpText));
        } else {
            ViewExtKt.beGone(binding.tvOptionInfo);
        }
        // Default values count as picked until the customer changes the option.
        ArrayList<ValuesJson> values = option.getValuesJson() != null ? option.getValuesJson() : new ArrayList<>();
        // A null type is handled as "text", which falls to the default branch and gets the
        // AdapterEmail field.
        String type = option.getType() != null ? option.getType() : "text";
        // setSetDefault(false) makes this a one-time step per option object, so a later rebind
        // (for example after scrolling) does not reselect a default the customer has cleared.
        // dropdown_multiple values are left alone here; AdapterDropDownMultiple receives the whole
        // option.
        if (!type.equals("dropdown_multiple")) {
            for (ValuesJson value : values) {
                if (value.isDefaultVal() && value.isSetDefault()) {
                    value.setSelected(true);
                    value.setSetDefault(false);
                }
            }
        }
        // Rows are recycled, so every bind resets both views to the list layout; only the dropdown
        // case swaps them back.
        ViewExtKt.beGone(binding.tvOptionValue);
        ViewExtKt.beVisible(binding.rvOptionValues);
        binding.rvOptionValues.setLayoutManager(new LinearLayoutManager(activity));
        switch (type) {
            case "checkbox":
            case "radio":
                // A one-element array lets the lambda reach the adapter it is passed to, which a
                // Java lambda could not capture while the variable is still unassigned.
                final AdapterCheckBox[] checkBoxes = new AdapterCheckBox[1];
                checkBoxes[0] = new AdapterCheckBox(values, (index, wasSelected) -> {
                    // The flag is inverted to get the new state. "radio" switches onValueChecked
                    // to single-choice mode.
                    onValueChecked(position, option, values, index, !wasSelected, type.equals("radio"));
                    // The list is redrawn after every tap, including one that onValueChecked
                    // rejected, so the boxes match the selected flags.
                    checkBoxes[0].notifyDataSetChanged();
                    return Unit.INSTANCE;
                });
                binding.rvOptionValues.setAdapter(checkBoxes[0]);
                break;
            case "dropdown":
                ViewExtKt.beVisible(binding.tvOptionValue);
                ViewExtKt.beGone(binding.rvOptionValues);
                showDropdownValue(binding.tvOptionValue, values);
                // The sheet edits this same values list, so the field text and the option's data
                // stay in step.
                binding.tvOptionValue.setOnClickListener(view -> openDropdown(position, option, values, binding.tvOptionValue));
                break;
            case "dropdown_multiple":
                binding.rvOptionValues.setAdapter(new AdapterDropDownMultiple(activity, option, (value, list) -> {
                    onOptionChange.invoke(position, option, value);
                    return Unit.INSTANCE;
                }));
                break;
            case "date_picker":
                // Date picker, file upload and text fields all report through onTextWritten.
                binding.rvOptionValues.setAdapter(new AdapterDatePicker(activity, option, text -> onTextWritten(option, text)));
                break;
            case "file_upload":
                binding.rvOptionValues.setAdapter(new AdapterFileUpload(activity, option, text -> onTextWritten(option, text)));
                break;
            default:
                binding.rvOptionValues.setAdapter(new AdapterEmail(option, text -> onTextWritten(option, text)));
                break;
        }
    }

    /**
     * The text is stored on the option first, so onOptionsChanged receives a list that already
     * holds the new value.
     */
    private Unit onTextWritten(ProductOption option, String text) {
        option.setText(text);
        onOptionsChanged.invoke(arrayList);
        return Unit.INSTANCE;
    }

    /**
     * Sets one value of a checkbox or radio option. A radio option keeps one value at most; a checkbox
     * option takes no more than its extra field's maximum selection (0 or none: no limit).
     */
    private void onValueChecked(int position, ProductOption option, ArrayList<ValuesJson> values, int index,
            boolean selected, boolean single) {
        ValuesJson value = values.get(index);
        // The limit applies only when checking a checkbox value; unchecking and radio picks skip
        // it.
        if (selected && !single) {
            int maximum = 0;
            ExtraField extraField = option.getExtraField();
            if (extraField != null && extraField.getMaximumSelection() != null && !extraField.getMaximumSelection().isEmpty()) {
                // A non-numeric maximum is treated as no maximum and leaves the limit at 0.
                try {
                    maximum = Integer.parseInt(extraField.getMaximumSelection());
                } catch (NumberFormatException e) {
                    maximum = 0;
                }
            }
            // Counts the values already selected. Example: maximum "2" with two values selected
            // gives count 2 >= 2, so a third check returns without changing anything or calling
            // onOptionChange.
            int count = 0;
            for (ValuesJson v : values) {
                if (v.isSelected()) count++;
            }
            if (maximum > 0 && count >= maximum) return;
        }
        // For radio, every value is cleared first so that at most one stays selected. Unchecking a
        // radio value skips this and only clears that value.
        if (selected && single) {
            for (ValuesJson v : values) v.setSelected(false);
        }
        value.setSelected(selected);
        // Called for both selecting and unselecting, with the value whose flag changed.
        onOptionChange.invoke(position, option, value);
    }

    private void showDropdownValue(TextView field, ArrayList<ValuesJson> values) {
        // If several values are selected, the last one in list order is shown; if none is, the
        // field reads "--Select--".
        String text = "--Select--";
        for (ValuesJson v : values) {
            if (v.isSelected()) text = v.getOptionVal();
        }
        field.setText(text);
        BindUtilsKt.setTextFontSizeColor(field, 2);
    }

    private void openDropdown(int position, ProductOption option, ArrayList<ValuesJson> values, TextView field) {
        // A new bottom sheet is built on every tap. It reuses the sorting sheet's layout, with its
        // title set to the option label and its close icon shown.
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_sorting, null);
        ((TextView) view.findViewById(R.id.tv_sheet_title)).setText(option.getLabel());
        ImageView close = view.findViewById(R.id.iv_sheet_close);
        ViewExtKt.beVisible(close);
        close.setOnClickListener(v -> dialog.dismiss());
        RecyclerView list = view.findViewById(R.id.bottom_sheet_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // This method is only reached from the "dropdown" case, so that is the type passed.
        list.setAdapter(new DropdownBottomSheetAdapter(option.getType(), values, index -> {
            // Single choice: all flags are cleared and then the picked index is marked. The field
            // is updated and the sheet closed before onOptionChange runs.
            for (ValuesJson v : values) v.setSelected(false);
            values.get(index).setSelected(true);
            showDropdownValue(field, values);
            dialog.dismiss();
            onOptionChange.invoke(position, option, values.get(index));
            return Unit.INSTANCE;
        }));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Keeps the generated binding so onBindViewHolder reaches the row's views without lookups.
     */
    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        private final ItemProductOptionBinding binding;

        public OptionViewHolder(@NonNull ItemProductOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemProductOptionBinding getBinding() {
            return binding;
        }
    }
}
