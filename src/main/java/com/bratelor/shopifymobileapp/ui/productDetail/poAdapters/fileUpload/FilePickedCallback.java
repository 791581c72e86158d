/*
 * Handles the picker's result. When the result carries a URI, it resolves the URI to a file-system
 * path through BitmapUtils and puts only the file name into the row's label, which then fires
 * AdapterFileUpload's text watcher.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.fileUpload;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.bratelor.shopifymobileapp.commons.utils.BitmapUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.Objects;

class FilePickedCallback extends Lambda<Unit> implements Function1<ActivityResult,Unit> {

    public final AdapterFileUpload adapter;
    public final AdapterFileUpload.TextBoxViewHolder holder;

    FilePickedCallback(AdapterFileUpload adapter, AdapterFileUpload.TextBoxViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public Unit invoke(ActivityResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Intent data = it.getData();
        // A result with no data intent, such as backing out of the picker, leaves the label and
        // its listener untouched.
        if (data == null) return Unit.INSTANCE;
        Uri uri = data.getData();
        if (uri == null) return Unit.INSTANCE;
        try {
            final String path = BitmapUtils.getPath(adapter.context, uri);
            // A null path makes requireNonNull throw, and that is caught below. For a valid path
            // like "/storage/emulated/0/DCIM/a.jpg", getName() yields "a.jpg".
            File file = new File(Objects.requireNonNull(path));
            holder.getBinding().tvFileName.setText(file.getName());
        } catch (Exception e) {
            // Any failure is only printed: the label keeps its previous text and onTextWrite is
            // not called.
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
