/*
 * Builds a full-screen promotional popup from section data and shows it at most once per calendar
 * day, after a delay. showOfferDialog checks a SharedPreferences flag keyed by today's date, fills
 * the title, subtitle, button and image, and hides any of those text views whose value is null.
 * The flag is written only inside the timer callback, when the dialog is actually shown, so a call
 * whose timer finds the screen hidden leaves the day open for a later call. The button routes the
 * section link to globalClickManager on whichever of the two known activity types hosts it.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import com.bratelor.shopifymobileapp.commons.utils.ButtonColors;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import com.google.android.material.button.MaterialButton;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.utils.Utils;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppButton;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.ui.commons.BindUtilsKt;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;

public final class OfferDialogSection {

    private final AppCompatActivity context;
    private final AppButton mAppButton;
    private final SharedPreferences preference;

    public OfferDialogSection(AppCompatActivity context, AppButton mAppButton, SharedPreferences preference) {
        this.context = context;
        this.mAppButton = mAppButton;
        this.preference = preference;
    }

    public final void showOfferDialog(AppSectionData data) {
        // The default locale formats the current day as two-digit day, two-digit month and
        // four-digit year, and that string is the preference key.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = formatter.format(new Date());
        // The dialog is shown at most once per day, keyed by today's date
        boolean dialogShowToday = preference.getBoolean(date, false);

        if (!dialogShowToday) {
            final Dialog dialog = new Dialog(context, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancelable off, back presses and outside taps do nothing, so only the shop
            // button or the close icon can dismiss the dialog.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_offer_pop_up);
            Window window = dialog.getWindow();
            if (window != null) {
                // The window fills the screen so the overlay view behind the content can cover all
                // of it.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            ImageView ivOffer = dialog.findViewById(R.id.ivOffer);
            TextView tvLabelSale = dialog.findViewById(R.id.tvLabelSale);
            TextView tvDiscount = dialog.findViewById(R.id.tvDiscount);
            MaterialButton button = dialog.findViewById(R.id.btnShopNow);
            ImageView ivClosePopUp = dialog.findViewById(R.id.ivClosePopUp);
            View bgView = dialog.findViewById(R.id.bg_view);

            BindUtilsKt.setTextFontSizeColor(tvLabelSale, 1);
            BindUtilsKt.setTextFontSizeColor(tvDiscount, 2);

            try {
                bgView.setBackgroundColor(Color.parseColor(data.getOverlayColor()));
                // The opacity is a percentage, so "40" becomes 40 / 100 = 0.4f alpha.
                float opacity = Float.parseFloat(data.getOverlayOpacity()) / 100f;
                bgView.setAlpha(opacity);
            } catch (Exception e) {
                e.printStackTrace();
                bgView.setAlpha(0.4F);
            }

            if (mAppButton != null) {
                if (mAppButton.getBgColor() != null) {
                    button.setBackgroundColor(Color.parseColor(mAppButton.getBgColor()));
                }
            }

            if (mAppButton != null) {
                if (mAppButton.getTextColor() != null) {
                    button.setTextColor(Color.parseColor(mAppButton.getTextColor()));
                }
            }

            ButtonColors.applyBackground(mAppButton == null ? null : mAppButton.getBgColor(), mAppButton == null ? null : mAppButton.getBgColor(), button);

            if (mAppButton != null && mAppButton.getTextColor() != null) {
                button.setTextColor(Color.parseColor(mAppButton.getTextColor()));
            }

            // A null Unit marks a missing value. Such a view is hidden, while views with a value
            // keep showing and take the new text.
            Unit buttonTextUnit;
            if (data.getButtonText() == null) {
                buttonTextUnit = null;
            } else {
                button.setText(data.getButtonText());
                buttonTextUnit = Unit.INSTANCE;
            }

            if (buttonTextUnit == null) {
                ViewExtKt.beGone(button);
            }

            Unit titleUnit;

            if (data.getTitle() == null) {
                titleUnit = null;
            } else {
                tvLabelSale.setText(data.getTitle());
                titleUnit = Unit.INSTANCE;
            }

            if (titleUnit == null) {
                ViewExtKt.beGone(tvLabelSale);
            }

            Unit subTitleUnit;
            if (data.getSubTitle() == null) {
                subTitleUnit = null;
            } else {
                tvDiscount.setText(data.getSubTitle());
                subTitleUnit = Unit.INSTANCE;
            }
            if (subTitleUnit == null) {
                ViewExtKt.beGone(tvDiscount);
            }

            // The image loads only when both img and its src are present. Otherwise ivOffer keeps
            // whatever the layout gives it.
            if (data.getImg() != null) {
                if (data.getImg().getSrc() != null) {
                    String url = data.getImg().getSrc();

                    ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                            .asDrawable()
                            .load(url)
                            .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                            .centerCrop())
                            .placeholder(R.drawable.place_holder))
                            .into(ivOffer);
                }
            }

            // The dialog is dismissed before the link is routed. A null link simply closes it, and
            // a host that is neither activity type also only closes it.
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (data.getLink() != null) {
                    if (context instanceof DashboardActivity) {
                        ((DashboardActivity) context).globalClickManager(data.getLink());
                    } else if (context instanceof HomeActivity) {
                        ((HomeActivity) context).globalClickManager(data.getLink());
                    }
                }
            });

            ivClosePopUp.setOnClickListener(v -> dialog.dismiss());

            // Show the dialog after 7 seconds if the screen is still visible
            new CountDownTimer(7000, 7000) {
                // The tick interval equals the whole duration, so there are no intermediate ticks
                // to handle.
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // If the activity's root view is no longer shown when the timer ends, the
                    // dialog is dropped and today's flag stays unset.
                    if (context.getWindow().getDecorView().getRootView().isShown()) {
                        dialog.show();
                        // Each edit() opens its own editor, and apply() writes asynchronously, so
                        // the two entries are saved as separate commits.
                        preference.edit().putBoolean(date, true).apply();
                        // This removes the entry whose key Utils.Companion.getPreviousDate()
                        // returns, so older day flags do not stay in the preferences.
                        preference.edit().remove(Utils.Companion.getPreviousDate()).apply();
                    }
                }
            }.start();
        }
    }
}
