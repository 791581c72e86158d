/*
 * Runs as the follow-up action given to the activity's permission check. Invoking it builds an
 * image pick intent wrapped in a chooser and launches it through the activity, with a new
 * FilePickedCallback for the same adapter and row receiving the result.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.fileUpload;

import android.content.Intent;
import android.provider.MediaStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

class ChooseFileAction extends Lambda<Unit> implements Function0<Unit> {
    private final AdapterFileUpload adapter;
    private final AdapterFileUpload.TextBoxViewHolder holder;
    public ChooseFileAction(AdapterFileUpload adapter, AdapterFileUpload.TextBoxViewHolder holder) {
        super(0);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        launchFilePicker();
        return Unit.INSTANCE;
    }
    void launchFilePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        Intent intentSelectImage = Intent.createChooser(intent, "Select File");
        Intrinsics.checkNotNullExpressionValue(intentSelectImage, "createChooser(intent, \"Select File\")");
        // A fresh callback is created for each launch, so every pick reports back to the row that
        // started it.
        adapter.context.startActivityForResult(
            intentSelectImage,
                new FilePickedCallback(adapter, holder)::invoke
        );
    }
}
