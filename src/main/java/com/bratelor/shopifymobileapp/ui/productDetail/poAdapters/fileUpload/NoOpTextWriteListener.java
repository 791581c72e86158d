/*
 * Acts as the file-upload adapter's no-op text callback, chosen by bit 4 of the default-argument
 * mask; it checks that the name is non-null and then discards it.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.fileUpload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NoOpTextWriteListener extends Lambda<Unit> implements Function1<String, Unit> {
    NoOpTextWriteListener() {
        super(1);
    }

    @NotNull
    public Unit invoke(@NotNull String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

}
