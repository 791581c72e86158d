/*
 * Shows one form row for a product option that allows several values, and lets the user pick them
 * in a bottom sheet. Each bind reloads mList from the option's values, marks flagged defaults as
 * selected, and writes the comma-joined selected values into the row's edit text. Tapping the
 * field builds a bottom sheet dialog on first use, listing mList through
 * MultipleSelectionBottomSheetAdapter. Taps in the sheet are posted to handleSelection, which
 * toggles a value within the maxOption limit and reports it to onOptionCheck. Closing the sheet by
 * its icon, dismissal or cancel rewrites the summary, and the field's text is mirrored into text.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDownMultiple;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.databinding.OptionDropdownMultipleBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ExtraField;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ValuesJson;
import com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

public class AdapterDropDownMultiple extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Working list of the option's values, cleared and refilled from option.getValuesJson() on
     * every bind. Selection flags live on its ValuesJson entries and are read whenever the summary
     * is built.
     */
    final ArrayList<ValuesJson> mList;
    private final Activity context;
    private final ProductOption option;
    /**
     * Called after every tap in the sheet with the tapped value and the whole list. It is called
     * even when the limit kept the value from being selected.
     */
    final Function2<ValuesJson, ArrayList<ValuesJson>, Unit> onOptionCheck;
    /**
     * Largest number of values that may be selected at once, parsed from the option's extra field.
     * It is 0 when the field or value is missing, which handleSelection treats as no limit. For
     * example, maximumSelection "3" gives 3.
     */
    int maxOption;
    /**
     * Built on the first launch and reused afterwards, so the sheet's list and adapter are created
     * only once per adapter.
     */
    private BottomSheetDialog mBottomSheetMultipleOptionDialog;
    /**
     * Last text seen in the summary field. The TextWatcher added in onBindViewHolder keeps it
     * current.
     */
    private String text = "";

    public AdapterDropDownMultiple(Activity context, ProductOption option,
            Function2<? super ValuesJson, ? super ArrayList<ValuesJson>, Unit> onOptionCheck) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(onOptionCheck, "onOptionCheck");
        this.context = context;
        this.option = option;
        this.onOptionCheck = (Function2<ValuesJson, ArrayList<ValuesJson>, Unit>) onOptionCheck;
        this.mList = new ArrayList<>();
        ExtraField extraField = option.getExtraField();
        int maximum = 0;
        if (extraField != null) {
            String maximumSelection = extraField.getMaximumSelection();
            if (maximumSelection != null) {
                // A non-numeric maximum is treated as no maximum and leaves the limit at 0.
                try {
                    maximum = Integer.parseInt(maximumSelection);
                } catch (NumberFormatException e) {
                    maximum = 0;
                }
            }
        }
        this.maxOption = maximum;
    }

    /**
     * When bit value 4 of mask is set, onOptionCheck is replaced by NoOpOptionCheckListener, so
     * selections still toggle but nothing is reported.
     */
    public AdapterDropDownMultiple(Activity activity, ProductOption option, Function2 onOptionCheck, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(activity, option, (mask & 4) != 0 ? NoOpOptionCheckListener.INSTANCE : onOptionCheck);
    }

    /**
     * Tapping the summary field opens the sheet bound to that holder's binding.
     */
    public static void onViewClick(AdapterDropDownMultiple adapterDropDownMultiple, DropDownMultipleViewHolder dropDownMultipleViewHolder, View view) {
        Intrinsics.checkNotNullParameter(adapterDropDownMultiple, "this$0");
        Intrinsics.checkNotNullParameter(dropDownMultipleViewHolder, "$v");
        adapterDropDownMultiple.launchDropdownMultipleBottomSheetDialog(dropDownMultipleViewHolder.getBinding());
    }

    /**
     * The close icon refreshes the summary, and setMultipleDropdownOptions then dismisses the
     * sheet.
     */
    public static void onLaunchClick(AdapterDropDownMultiple adapterDropDownMultiple, OptionDropdownMultipleBinding optionDropdownMultipleBinding, View view) {
        Intrinsics.checkNotNullParameter(adapterDropDownMultiple, "this$0");
        Intrinsics.checkNotNullParameter(optionDropdownMultipleBinding, "$binding");
        adapterDropDownMultiple.setMultipleDropdownOptions(optionDropdownMultipleBinding);
    }

    /**
     * Dismissal also rewrites the summary into the given binding.
     */
    public static void onDialogDismiss(AdapterDropDownMultiple adapterDropDownMultiple, OptionDropdownMultipleBinding optionDropdownMultipleBinding, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(adapterDropDownMultiple, "this$0");
        Intrinsics.checkNotNullParameter(optionDropdownMultipleBinding, "$binding");
        adapterDropDownMultiple.setMultipleDropdownOptions(optionDropdownMultipleBinding);
    }

    @SuppressLint(value = {"SetTextI18n"})
    private final void launchDropdownMultipleBottomSheetDialog(OptionDropdownMultipleBinding optionDropdownMultipleBinding) {
        // The dialog's view, title, close icon and list are set up only on the first launch. The
        // close icon therefore keeps the binding from that first call, while the dismiss and
        // cancel listeners below are replaced on each launch with the current binding.
        if (mBottomSheetMultipleOptionDialog == null) {
            mBottomSheetMultipleOptionDialog = new BottomSheetDialog(context);

            View v = context.getLayoutInflater().inflate(R.layout.bottom_sheet_sorting, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_sheet_title);
            Intrinsics.checkNotNullExpressionValue(tvTitle, "menuView.findViewById(R.id.tv_sheet_title)");
            ImageView iv = (ImageView) v.findViewById(R.id.iv_sheet_close);
            Intrinsics.checkNotNullExpressionValue(iv, "menuView.findViewById(R.id.iv_sheet_close)");
            ViewExtKt.beVisible(iv);
            tvTitle.setText("Select multiple options");
            iv.setOnClickListener(view -> onLaunchClick(this, optionDropdownMultipleBinding, view));
            View view = v.findViewById(R.id.bottom_sheet_list);
            Intrinsics.checkNotNullExpressionValue(view, "menuView.findViewById(R.id.bottom_sheet_list)");
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // The click lambda needs the sheet adapter to call notifyDataSetChanged, but the
            // lambda is created before that adapter exists. The adapter is therefore stored in a
            // mutable holder that the lambda reads later.
            final Ref.ObjectRef<MultipleSelectionBottomSheetAdapter> objectRef = new Ref.ObjectRef<>();
            objectRef.element = new MultipleSelectionBottomSheetAdapter(mList, i -> {
                // Posting moves the toggle to a later turn of the view's message queue. The list
                // changes and notifyDataSetChanged then run after the click has been handled, not
                // during it.
                recyclerView.post(() -> {
                    handleSelection(i, this, objectRef);
                });

                return Unit.INSTANCE;
            });
            recyclerView.setAdapter((RecyclerView.Adapter<?>) objectRef.element);
            BottomSheetDialog bs = mBottomSheetMultipleOptionDialog;
            Intrinsics.checkNotNull(bs);
            bs.setContentView(v);
        }
        // Registered again on every launch, so closing the sheet writes the summary into the
        // binding passed in this time.
        mBottomSheetMultipleOptionDialog.setOnDismissListener(dialogInterface -> onDialogDismiss(this, optionDropdownMultipleBinding, dialogInterface));
        mBottomSheetMultipleOptionDialog.setOnCancelListener((DialogInterface dialogInterface) -> {
                setMultipleDropdownOptions(optionDropdownMultipleBinding);
        });
        mBottomSheetMultipleOptionDialog.show();
    }

    // Toggles the tapped value; selecting is only allowed while below maxOption (0 means no limit).
    private static final void handleSelection(Integer i, AdapterDropDownMultiple adapter, Ref.ObjectRef<MultipleSelectionBottomSheetAdapter> objectRef) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$bottomSheetAdapter");
        // A null position is ignored: nothing is toggled, refreshed or reported.
        if (i != null) {
            // Only selecting a value is checked against the limit; deselecting always goes
            // through.
            if (!(adapter.mList.get(i).isSelected())) {
                Iterable items = adapter.mList;
                Collection selected = (Collection) (new ArrayList());
                for (Object item : items) {
                    if (((ValuesJson) item).isSelected()) {
                        selected.add(item);
                    }
                }
                Collection selectedItems = selected;
                // With maxOption 2 and one value already selected, 1 < 2, so the tap selects a
                // second value. With two already selected, the tap leaves the value unselected. A
                // maxOption of 0 skips the size check.
                if (selectedItems.isEmpty() || adapter.maxOption == 0 ||
                        selectedItems.size() < adapter.maxOption) {
                    adapter.mList.get(i).setSelected(!(adapter.mList.get(i).isSelected()));
                }

            } else {
                adapter.mList.get(i).setSelected(!(adapter.mList.get(i).isSelected()));
            }
            // Cleared whether or not the toggle happened, so onBindViewHolder stops forcing this
            // value back to selected once the user has tapped it.
            adapter.mList.get(i).setSetDefault(false);

            MultipleSelectionBottomSheetAdapter multipleSelectionBottomSheetAdapter = (MultipleSelectionBottomSheetAdapter) objectRef.element;
            if (multipleSelectionBottomSheetAdapter != null) {
                multipleSelectionBottomSheetAdapter.notifyDataSetChanged();
            }

            // Fires after the refresh, including when the limit blocked the selection.
            adapter.onOptionCheck.invoke(adapter.mList.get(i), adapter.mList);
        }

    }

    @SuppressLint(value = {"SetTextI18n"})
    private final void setMultipleDropdownOptions(OptionDropdownMultipleBinding optionDropdownMultipleBinding) {
        // Selected values are joined in list order with a bare comma. For example, Red and Blue
        // selected give "Red,Blue", and with none selected the placeholder is shown instead.
        Iterable items = this.mList;
        Collection selected = (Collection)(new ArrayList());
        for (Object item : items) {
            if (((ValuesJson)item).isSelected()) {
                selected.add(item);
            }
        }
        String text = "";
        for (ValuesJson valuesJson : (List<? extends ValuesJson>)((List)selected)) {
            text = String.valueOf((!Intrinsics.areEqual(text, "")) ? (text + ',' + valuesJson.getOptionVal()) : valuesJson.getOptionVal());
        }

        if (Intrinsics.areEqual(text, "")) {
            optionDropdownMultipleBinding.etOptionDropdownMultiple.setText("--Select multiple options--");
        } else {
            optionDropdownMultipleBinding.etOptionDropdownMultiple.setText(text);
        }
        // The dialog is dismissed only if it has been built. Because bind also calls this method,
        // rebinding the row closes an open sheet.
        AppCompatDialog bottomSheetMultipleOptionDialog = mBottomSheetMultipleOptionDialog;
        if (bottomSheetMultipleOptionDialog != null) {
            bottomSheetMultipleOptionDialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row: the summary field for this option.
        return 1;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    @SuppressLint(value = {"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        DropDownMultipleViewHolder dropDownMultipleViewHolder = (DropDownMultipleViewHolder) viewHolder;
        // Refilled from the option on each bind. A null or empty value list leaves it empty.
        this.mList.clear();
        List<ValuesJson> valuesJsonList = this.option.getValuesJson();
        boolean valuesEmpty = true;
        if (valuesJsonList != null) {
            if (!valuesJsonList.isEmpty()) {
                valuesEmpty = false;
            }
        }
        if (!valuesEmpty) {
            this.mList.addAll(valuesJsonList);
        }
        Iterable items = this.mList;
        Collection defaults = (Collection) (new ArrayList());
        // Values that are defaults and still have setDefault on are forced to selected.
        // handleSelection clears setDefault on any tapped value, so later binds do not override
        // the user's choice.
        for (Object item : items) {
            if (((ValuesJson) item).isDefaultVal() && ((ValuesJson) item).isSetDefault()) {
                defaults.add(item);
            }
        }
        for (ValuesJson valuesJson : (ArrayList<ValuesJson>) defaults) {
            // indexOf uses equals, so when entries are equal the first match is the one marked
            // selected.
            int indexOf = this.mList.indexOf(valuesJson);
            this.mList.get(indexOf).setSelected(true);
            setMultipleDropdownOptions(dropDownMultipleViewHolder.getBinding());
        }
        // Runs even when there are no defaults, so the field always shows either the joined values
        // or the placeholder.
        setMultipleDropdownOptions(dropDownMultipleViewHolder.getBinding());
        // Tapping the field opens the bottom sheet for this holder.
        dropDownMultipleViewHolder.getBinding().etOptionDropdownMultiple.setOnClickListener(view -> onViewClick(this, dropDownMultipleViewHolder, view));
        // Copies every change of the field's text into text, including the summary written by
        // setMultipleDropdownOptions.
        dropDownMultipleViewHolder.getBinding().etOptionDropdownMultiple.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
                setText(editable.toString());
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }
        });
        EditText editText = dropDownMultipleViewHolder.getBinding().etOptionDropdownMultiple;
        Intrinsics.checkNotNullExpressionValue(editText, "v.binding.etOptionDropdownMultiple");
        BindUtilsKt.setTextFontSizeColor(editText, 2);

    }

    @Override
    public DropDownMultipleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself.
        OptionDropdownMultipleBinding inflate = OptionDropdownMultipleBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n                LayoutInflater.from(parent.context),\n                parent,\n                false\n            )");

        return new DropDownMultipleViewHolder(inflate);
    }

    /**
     * Called by the TextWatcher. It rejects null and replaces the stored text.
     */
    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.text = str;
    }

    /**
     * Keeps the row binding so bind and the click handlers can reach etOptionDropdownMultiple.
     */
    public static final class DropDownMultipleViewHolder extends RecyclerView.ViewHolder {
        private final OptionDropdownMultipleBinding binding;

        public DropDownMultipleViewHolder(OptionDropdownMultipleBinding optionDropdownMultipleBinding) {
            super(optionDropdownMultipleBinding.getRoot());
            Intrinsics.checkNotNullParameter(optionDropdownMultipleBinding, "binding");
            this.binding = optionDropdownMultipleBinding;
        }

        public final OptionDropdownMultipleBinding getBinding() {
            return this.binding;
        }
    }
}
