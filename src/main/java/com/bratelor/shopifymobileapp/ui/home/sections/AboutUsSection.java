/*
 * Builds an "about us" block on the home screen. showAboutUs inflates the layout and appends it to
 * the shared container. It colours the button from the optional AppButton, then fills or hides the
 * title, subtitle, description and button from the section data. Tapping the button passes the
 * section's link to the host activity's globalClickManager, but only when that activity is a
 * DashboardActivity or HomeActivity. Each call to showAboutUs adds another view, so calling it
 * twice shows the block twice.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.views.ButtonsView;
import com.bratelor.shopifymobileapp.databinding.SectionAboutUsBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionSliderLink;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Holds the activity, inflater and target container that showAboutUs and the click handler share;
 * one instance can render any number of sections into the same container.
 */
public final class AboutUsSection {
    private final AppCompatActivity context;
    /**
     * May be null. When it is, showAboutUs passes null background colours to applyBackground and
     * leaves the button's text colour as it is.
     */
    private final AppButton mAppButton;
    private final LayoutInflater inflater;
    private final LinearLayout mainView;

    /**
     * Throws from Intrinsics when context, inflater or mainView is null, but accepts a null
     * mAppButton.
     */
    public AboutUsSection(AppCompatActivity context, AppButton mAppButton, LayoutInflater inflater,
                         LinearLayout mainView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.context = context;
        this.mAppButton = mAppButton;
        this.inflater = inflater;
        this.mainView = mainView;
    }

    /**
     * Takes the section as a parameter because it is static. It does nothing when the data has no
     * link, or when the host is neither of the two activity types checked below.
     */
    public static void onAboutUsClick(AppSectionData sectionData, AboutUsSection section, View view) {
        Intrinsics.checkNotNullParameter(sectionData, "$sectionData");
        Intrinsics.checkNotNullParameter(section, "this$0");
        AppSectionSliderLink link = sectionData.getLink();
        if (link != null) {
            AppCompatActivity context = section.context;
            // globalClickManager is reached through a cast, so a tap has an effect only inside
            // these two activity classes.
            if (context instanceof DashboardActivity) {
                ((DashboardActivity) context).globalClickManager(link);
            } else if (context instanceof HomeActivity) {
                ((HomeActivity) context).globalClickManager(link);
            }
        }
    }

    public final void showAboutUs(AppSectionData sectionData) {
        Intrinsics.checkNotNullParameter(sectionData, "sectionData");
        // The binding is inflated without a parent, so its root gets its layout params only once
        // addView places it in mainView.
        SectionAboutUsBinding sectionAboutUsBinding = SectionAboutUsBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(sectionAboutUsBinding, "inflate(inflater)");
        // The view is added before any content is set, so it stays in the container even if a
        // later step throws, such as Color.parseColor on a bad colour string.
        mainView.addView(sectionAboutUsBinding.getRoot());
        // The same colour is passed as both arguments to applyBackground; with no AppButton both
        // are null.
        String bgColor = mAppButton == null ? null : mAppButton.getBgColor();
        ButtonColors.applyBackground(bgColor, bgColor, sectionAboutUsBinding.btnAboutUs);
        // With no AppButton the text colour is left as it is.
        if (mAppButton != null) {
            String textColor = mAppButton.getTextColor();
            // A present AppButton must carry a text colour: null throws here, and Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse.
            Intrinsics.checkNotNull(textColor);
            sectionAboutUsBinding.btnAboutUs.setTextColor(Color.parseColor(textColor));
        }
        // Heading, subheading and body all follow one rule: null hides the view, an empty string
        // is set and then hidden, and any other text is shown. For example, "Our story" is
        // displayed, while "" leaves the title gone.
        String heading = sectionData.getHeading();
        Unit headingResult;
        if (heading == null) {
            headingResult = null;
        } else {
            sectionAboutUsBinding.tvTitle.setText(heading);
            if (Intrinsics.areEqual(heading, "")) {
                TextView textView = sectionAboutUsBinding.tvTitle;
                Intrinsics.checkNotNullExpressionValue(textView, "sectionAboutUsBinding.tvTitle");
                ViewExtKt.beGone(textView);
            }
            headingResult = Unit.INSTANCE;
        }
        // headingResult stays null only when heading was null, so this branch covers just that
        // case.
        if (headingResult == null) {
            TextView textView2 = sectionAboutUsBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView2, "sectionAboutUsBinding.tvTitle");
            ViewExtKt.beGone(textView2);
        }
        String subHeading = sectionData.getSubHeading();
        Unit subHeadingResult;
        if (subHeading == null) {
            subHeadingResult = null;
        } else {
            sectionAboutUsBinding.tvSubTitle.setText(subHeading);
            if (Intrinsics.areEqual(subHeading, "")) {
                TextView textView3 = sectionAboutUsBinding.tvSubTitle;
                Intrinsics.checkNotNullExpressionValue(textView3, "sectionAboutUsBinding.tvSubTitle");
                ViewExtKt.beGone(textView3);
            }
            subHeadingResult = Unit.INSTANCE;
        }
        if (subHeadingResult == null) {
            TextView textView4 = sectionAboutUsBinding.tvSubTitle;
            Intrinsics.checkNotNullExpressionValue(textView4, "sectionAboutUsBinding.tvSubTitle");
            ViewExtKt.beGone(textView4);
        }
        String body = sectionData.getBody();
        Unit bodyResult;
        if (body == null) {
            bodyResult = null;
        } else {
            sectionAboutUsBinding.tvDescription.setText(body);
            if (Intrinsics.areEqual(body, "")) {
                TextView textView5 = sectionAboutUsBinding.tvDescription;
                Intrinsics.checkNotNullExpressionValue(textView5, "sectionAboutUsBinding.tvDescription");
                ViewExtKt.beGone(textView5);
            }
            bodyResult = Unit.INSTANCE;
        }
        if (bodyResult == null) {
            TextView textView6 = sectionAboutUsBinding.tvDescription;
            Intrinsics.checkNotNullExpressionValue(textView6, "sectionAboutUsBinding.tvDescription");
            ViewExtKt.beGone(textView6);
        }
        // The button is visible only when showButton is true and buttonText is non-null and
        // non-empty; in every other case it is gone.
        if (sectionData.getShowButton()) {
            Unit buttonTextResult = null;
            String buttonText = sectionData.getButtonText();
            if (buttonText != null) {
                sectionAboutUsBinding.btnAboutUs.setText(buttonText);
                if (Intrinsics.areEqual(buttonText, "")) {
                    ButtonsView buttonsView = sectionAboutUsBinding.btnAboutUs;
                    Intrinsics.checkNotNullExpressionValue(buttonsView, "sectionAboutUsBinding.btnAboutUs");
                    ViewExtKt.beGone(buttonsView);
                }
                buttonTextResult = Unit.INSTANCE;
            }
            if (buttonTextResult == null) {
                ButtonsView buttonsView2 = sectionAboutUsBinding.btnAboutUs;
                Intrinsics.checkNotNullExpressionValue(buttonsView2, "sectionAboutUsBinding.btnAboutUs");
                ViewExtKt.beGone(buttonsView2);
            }
        } else {
            ButtonsView buttonsView3 = sectionAboutUsBinding.btnAboutUs;
            Intrinsics.checkNotNullExpressionValue(buttonsView3, "sectionAboutUsBinding.btnAboutUs");
            ViewExtKt.beGone(buttonsView3);
        }
        // The listener is attached even when the button is hidden; a gone view receives no taps.
        sectionAboutUsBinding.btnAboutUs.setOnClickListener(v -> onAboutUsClick(sectionData, this, v));
    }

}
