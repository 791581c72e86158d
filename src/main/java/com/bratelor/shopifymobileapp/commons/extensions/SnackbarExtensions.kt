package com.bratelor.shopifymobileapp.commons.extensions

import android.view.View

/** The click on a snackbar's action button: runs the action with the clicked view. */
fun onSnackbarActionClick(action: (View) -> Unit, view: View) = action(view)
