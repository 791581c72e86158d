/*
 * Shows a single email input for one product option, prefilled from the option's stored text and
 * styled through a shared font helper. Each edit is forwarded as the field's full current string
 * to onTextWrite, which is how the entered value leaves this adapter. The option object itself is
 * never written to here.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.email;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.databinding.OptionEmailBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption;
import com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class AdapterEmail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
        // There is always exactly one row, so onBindViewHolder ignores position.
        return 1;
    }

    @NotNull
    private final ProductOption option;

    private final Function1<String, Unit> onTextWrite;



    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder v, int position) {
        Intrinsics.checkNotNullParameter(v, "holder");
        TextBoxViewHolder holder = (TextBoxViewHolder) v;
        EditText editText = holder.getBinding().etOptionEmail;
        String text = option.getText();
        // Precondition: option.getText() must not be null, because length() is called on it
        // directly.
        boolean isEmpty = text.length() == 0;
        editText.setText(isEmpty ? "" : option.getText());
        BindUtilsKt.setTextFontSizeColor(holder.getBinding().etOptionEmail, 2);

        // The watcher is added after setText, so prefilling the stored value does not echo it back
        // through onTextWrite.
        holder.getBinding().etOptionEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(@NotNull CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(@NotNull CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void afterTextChanged(@NotNull Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
                // Sends the whole field text after each change. For example, typing "a" then "b"
                // gives "a" and then "ab", and clearing the field gives "".
                onTextWrite.invoke(editable.toString());
            }
        });

    }

    @NotNull
    @Override
    public TextBoxViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching to parent, because RecyclerView attaches the row itself.
        OptionEmailBinding inflate = OptionEmailBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n                LayoutInflater.from(parent.context),\n                parent,\n                false\n            )");
        return new TextBoxViewHolder(inflate);
    }

    /**
     * Both arguments are checked and throw if null, so callers without a listener must use the
     * default-argument constructor instead.
     */
    public AdapterEmail(
            ProductOption option,
            Function1<? super String, Unit> onTextWrite
    ) {
        super();
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(onTextWrite, "onTextWrite");
        this.option = option;
        this.onTextWrite = (Function1) onTextWrite;
    }

    // Default-argument constructor: bit 2 of the mask selects the no-op listener
    public AdapterEmail(ProductOption option, Function1 onTextWrite, int mask, DefaultConstructorMarker marker) {
        this(option, (Function1) ((mask & 2) != 0 ? new NoOpTextWriteListener() : onTextWrite));
    }

    /**
     * Wraps the email row's binding so the adapter can reach etOptionEmail.
     */
    public static final class TextBoxViewHolder extends RecyclerView.ViewHolder {
        public TextBoxViewHolder(OptionEmailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @NotNull
        private  final OptionEmailBinding binding;

        @NotNull
        public OptionEmailBinding getBinding() {
            return binding;
        }
    }
}
