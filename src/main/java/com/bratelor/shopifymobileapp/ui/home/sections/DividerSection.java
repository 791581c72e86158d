/*
 * Appends one thin separator, coloured from the section's colour string, to the shared container
 * for each call to showDivider.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bratelor.shopifymobileapp.databinding.SectionSeparatorBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;

import kotlin.jvm.internal.Intrinsics;

public final class DividerSection {
    private final LayoutInflater inflater;
    private final LinearLayout mainView;

    public DividerSection(LayoutInflater inflater, LinearLayout mainView) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.inflater = inflater;
        this.mainView = mainView;
    }

    public final void showDivider(AppSectionData sectionData) {
        Intrinsics.checkNotNullParameter(sectionData, "sectionData");
        SectionSeparatorBinding sectionSeparatorBinding = SectionSeparatorBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(sectionSeparatorBinding, "inflate(inflater)");
        // The colour is parsed before addView, so a string Color.parseColor cannot parse throws
        // here and nothing is added to mainView.
        sectionSeparatorBinding.viewSeparator.setBackgroundColor(Color.parseColor(sectionData.getColor()));
        mainView.addView(sectionSeparatorBinding.getRoot());
    }
}
