/*
 * Click listener for the filtered product list screen: kind 0 calls its sort handler and any other
 * kind calls its toolbar back handler, each with the activity and the clicked view.
 */
package app.listeners;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;

public final class FilteredProductClickListener implements View.OnClickListener {
  public final int kind;

  public final FilteredProductListActivity activity;

  public FilteredProductClickListener(FilteredProductListActivity activity, int action) {
    this.kind = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        FilteredProductListActivity.onSortClick(this.activity, view);
        return;
      default:
        FilteredProductListActivity.onToolbarBackClick(this.activity, view);
        return;
    }
  }
}
