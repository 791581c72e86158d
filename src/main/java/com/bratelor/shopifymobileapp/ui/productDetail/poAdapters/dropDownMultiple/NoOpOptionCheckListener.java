/*
 * A shared two-argument callback used when no option-check listener is given. It accepts the
 * tapped value and the value list, requires both to be non-null, and otherwise does nothing but
 * return Unit.
 */
package com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDownMultiple;

import com.bratelor.shopifymobileapp.repository.models.responseModel.ValuesJson;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import kotlin.Unit;

public final class NoOpOptionCheckListener extends Lambda implements Function2 {
    public static final NoOpOptionCheckListener INSTANCE = new NoOpOptionCheckListener();

    public NoOpOptionCheckListener() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The casts mean a call with arguments of other types fails here before the null checks
        // run.
        invoke((ValuesJson) o, (ArrayList<ValuesJson>) o1);
        return Unit.INSTANCE;
    }

    public final void invoke(ValuesJson valuesJson, ArrayList<ValuesJson> arrayList) {
        Intrinsics.checkNotNullParameter(valuesJson, "$noName_0");
        Intrinsics.checkNotNullParameter(arrayList, "$noName_1");
    }
}
