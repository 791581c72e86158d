/*
 * Renders a single date-entry row for a product option. Tapping the field opens a Material date
 * picker, a confirmed pick is written into the field as MM/dd/yyyy, and the remove icon clears it.
 * Text changes made after the watcher is attached, including the restored option text, are
 * forwarded to the onTextWrite callback. One picker builder lives as long as the adapter, and each
 * bind builds a new picker that the field's click handler then opens.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.datePicker;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.bratelor.shopifymobileapp.databinding.OptionDatePickerBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption;
import com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;

public class AdapterDatePicker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AppCompatActivity context;
    private final ProductOption option;
    /**
     * Reused across binds; each bind replaces its calendar constraints before building.
     */
    private final MaterialDatePicker.Builder<Long> builder;
    /**
     * Null until the first bind; openDatePicker depends on a bind having built it.
     */
    private MaterialDatePicker<Long> datePicker;
    private final Function1<String, Unit> onTextWrite;

    public AdapterDatePicker(
            @NonNull AppCompatActivity context,
            @NonNull ProductOption option,
            @NonNull Function1<? super String, Unit> onTextWrite
    ) {
        this.context = context;
        this.option = option;
        this.onTextWrite = (Function1<String, Unit>) onTextWrite;

        builder = MaterialDatePicker.Builder.datePicker();
    }

    // Kotlin default-argument constructor: bit 4 of the mask selects the no-op callback
    public AdapterDatePicker(AppCompatActivity activity, ProductOption option, Function1 onTextWrite, int mask, DefaultConstructorMarker marker) {
        // A mask of 4 (binary 100) swaps in the no-op callback; a mask of 3 keeps the one passed
        // in.
        this(activity, option, (mask & 4) != 0 ? AdapterDatePickerDefaultTextWrite.INSTANCE : onTextWrite);
    }

    public void openDatePicker(View v) {
        AdapterDatePicker_handle.openDatePicker(this, v);
    }

    public void clearDateText(TextBoxViewHolder v) {
        AdapterDatePicker_handle.clearDateText(v);
    }

    @NonNull
    @Override
    public TextBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OptionDatePickerBinding binding = OptionDatePickerBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );

        return new TextBoxViewHolder(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextBoxViewHolder v = (TextBoxViewHolder) holder;
        // This placeholder is set before the watcher is attached and is then replaced by the
        // option's stored text further down.
        v.getBinding().etDate.setText("mm/dd/yyyy");
        CalendarConstraints.Builder constraintBuilder = new CalendarConstraints.Builder();
        // allOf over an empty list applies no restriction, so every day can be picked.
        constraintBuilder.setValidator(CompositeDateValidator.allOf(new ArrayList<>()));

        builder.setCalendarConstraints(constraintBuilder.build());
        // A fresh picker per bind; the confirm listener below writes into this bind's holder v.
        datePicker = builder.build();
        v.getBinding().etDate.setOnClickListener(view -> openDatePicker(view));


        datePicker.addOnPositiveButtonClickListener(selection -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "MM/dd/yyyy",
                    Locale.getDefault()
            );
            // The picker's selection is midnight UTC of the chosen day
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String selectedDate = dateFormat.format(new Date(selection));
            v.getBinding().etDate.setText(selectedDate);
        });

        BindUtilsKt.setTextFontSizeColor(v.getBinding().etDate, 2);

        // afterTextChanged forwards the whole current text, so a pick sends the MM/dd/yyyy string
        // and a clear sends "".
        v.getBinding().etDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextWrite.invoke(s.toString());
            }
        });

        // Empty stored text gives "", otherwise the stored text; either way it replaces the
        // placeholder and reaches onTextWrite.
        v.getBinding().etDate.setText(option.getText().length() == 0 ? "" : option.getText());
        v.getBinding().ivRemoveDate.setOnClickListener(view -> clearDateText(v));
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    /**
     * Holds the data-binding object for the date row so binding and the clear action can reach its
     * views.
     */
    public static final class TextBoxViewHolder extends RecyclerView.ViewHolder {
        private final OptionDatePickerBinding binding;

        public TextBoxViewHolder(@NonNull OptionDatePickerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public OptionDatePickerBinding getBinding() {
            return binding;
        }
    }

    private static final class AdapterDatePicker_handle {
        public static void openDatePicker(AdapterDatePicker adapter, View v) {
            // Shows the picker built by the latest bind on the activity's fragment manager, tagged
            // with the picker's own string form.
            adapter.datePicker.show(adapter.context.getSupportFragmentManager(), adapter.datePicker.toString());
        }

        public static void clearDateText(AdapterDatePicker.TextBoxViewHolder holder) {
            // Setting "" fires the watcher, so the callback receives an empty string.
            holder.getBinding().etDate.setText("");
        }
    }
}
