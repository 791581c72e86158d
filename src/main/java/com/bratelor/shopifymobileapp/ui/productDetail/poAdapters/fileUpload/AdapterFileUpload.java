/*
 * Shows a single file-choice row for a product option: a button, plus a label holding the chosen
 * file's name or a "no file chosen" placeholder. A tap goes through handleButtonClick and
 * onChooseFileClicked, which give the hosting BaseActivity's checkPermissions a read-storage
 * request and a ChooseFileAction. That action opens an image picker, and FilePickedCallback writes
 * the picked file's name into the label. The label's text watcher then forwards the name to
 * onTextWrite, so the label is the hand-off point between the picker result and the caller.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.fileUpload;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.databinding.OptionFileUploadBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption;
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity;
import com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdapterFileUpload extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemCount() {
        return 1;
    }

    @NotNull
    private final ProductOption option;

    private final Function1<String, Unit> onTextWrite;

    @NotNull
    final BaseActivity context;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder v, int position) {
        Intrinsics.checkNotNullParameter(v, "holder");
        TextBoxViewHolder holder = (TextBoxViewHolder) v;
        BindUtilsKt.setButtonFontSize(holder.getBinding().buttonChooseFile, 1);
        BindUtilsKt.setTextFontSizeColor(holder.getBinding().tvFileName, 2);

        // Empty option text shows the localized placeholder, and otherwise the stored name is
        // restored; getText() must not be null.
        holder.getBinding().tvFileName.setText(
                ((option.getText().length() == 0)) ?
                        context.getResources().getString(R.string.no_file_chosen)
                        : option.getText()
        );
        // Registered after the label is filled, so only a picked file's name reaches onTextWrite,
        // never the no-file placeholder.
        holder.getBinding().tvFileName.addTextChangedListener(new TextWatcher() {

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
                // Forwards the label's text. For example, after a pick resolves to
                // ".../DCIM/photo.jpg", the callback receives "photo.jpg".
                onTextWrite.invoke(editable.toString());
            }
        });
        // The button's color and its fixed English caption are set on every bind, not taken from
        // resources.
        holder.getBinding().buttonChooseFile.setTextColor(Color.parseColor("#FFFFFF"));

        holder.getBinding().buttonChooseFile.setText("Choose file");

        // The click passes this adapter and the bound holder on, so the picked name lands in the
        // label of the row that was tapped.
        holder.getBinding().buttonChooseFile.setOnClickListener(view -> handleButtonClick(this, holder, view));


    }

    /**
     * The adapter is taken as an explicit argument, not read from this, and it and the holder are
     * captured by ChooseFileAction for use after the permission step.
     */
    private final void onChooseFileClicked(AdapterFileUpload adapter, TextBoxViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$v");
        // Check for storage permission, then open the file picker
        String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
        // The holder travels with the action, so the eventual picker result can find the label it
        // must update.
        adapter.context.checkPermissions(permissions, new ChooseFileAction(adapter, holder));
    }

    @NotNull
    @Override
    public TextBoxViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        OptionFileUploadBinding inflate = OptionFileUploadBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n                LayoutInflater.from(parent.context),\n                parent,\n                false\n            )");
        return new TextBoxViewHolder(inflate);
    }

    /**
     * All three arguments are checked and throw if null; the context must be a BaseActivity, since
     * permission checks and result launching go through it.
     */
    public AdapterFileUpload(
            @NotNull BaseActivity context,
            @NotNull ProductOption option,
            @NotNull Function1<? super String, Unit> onTextWrite
    ) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(onTextWrite, "onTextWrite");
        this.context = context;
        this.option = option;
        this.onTextWrite = (Function1) onTextWrite;
    }

    // Default-argument constructor: bit 4 of the mask selects the no-op listener
    public AdapterFileUpload(BaseActivity activity, ProductOption option, Function1 onTextWrite, int mask, DefaultConstructorMarker marker) {
        this(activity, option, (Function1) ((mask & 4) != 0 ? new NoOpTextWriteListener() : onTextWrite));
    }

    /**
     * Static bridge from the click listener; the clicked view is not used.
     */
    static void handleButtonClick(AdapterFileUpload upload,AdapterFileUpload.TextBoxViewHolder holder, View view) {
        upload.onChooseFileClicked(upload,holder);
    }

    /**
     * Wraps the file row's binding so the adapter and callbacks can reach the button and
     * tvFileName.
     */
    public static final class TextBoxViewHolder extends RecyclerView.ViewHolder {
        public TextBoxViewHolder(OptionFileUploadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @NotNull
        private  final OptionFileUploadBinding binding;

        @NotNull
        public OptionFileUploadBinding getBinding() {
            return binding;
        }
    }
}
