/*
 * Shows a title-less dialog that back presses and outside taps cannot dismiss, so the user must
 * either close the app's screens or open its store page. Call openDialog to display it.
 */
package com.bratelor.shopifymobileapp.ui.forceUpdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.databinding.DailogForceUpdateBinding;

public final class ForceUpdateDialog extends AppCompatDialog {

	private Activity activity;

	public ForceUpdateDialog(Activity activity) {
		super(activity, R.style.CustomDialog);
		this.activity = activity;
	}

	private void finishDialog() {
		if (this.isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Without this, back or an outside tap would dismiss the dialog and skip both choices.
		this.setCancelable(false);
		DailogForceUpdateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dailog_force_update, null, false);
		setContentView(binding.getRoot());

		binding.txtClose.setOnClickListener(v -> {
			finishDialog();
			// finishAffinity ends the host activity and those below it in the task that share its
			// affinity, so Close leaves the app's screens, not just the dialog.
			activity.finishAffinity();
		});

		binding.txtDownload.setOnClickListener(view -> {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.storefront")));
		});
	}

	public final void openDialog() {
		if (!this.isShowing()) {
			// show is skipped when there is no window, and the isShowing check stops repeated
			// calls from showing it twice.
			if (getWindow() != null) ForceUpdateDialog.this.show();
		}
	}
}
