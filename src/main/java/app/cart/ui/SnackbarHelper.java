/*
 * Builds a Material Snackbar on the given view with the given message and duration, then shows it
 * at once.
 */
package app.cart.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarHelper {
    public static void showSnackbar(View view, String str, int i, String expression) {
        Snackbar make = Snackbar.make(view, str, i);
        make.show();
    }
}
