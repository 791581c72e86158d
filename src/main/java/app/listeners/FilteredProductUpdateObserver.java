/*
 * Observer for wish list data on the filtered product list screen. Kind 0 passes a raw ArrayList
 * to the wish lists callback, and kind 1 passes an AdvancedWishListProducts to the products loaded
 * callback. Any other kind passes a Throwable to the wish list error callback.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListProducts;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;

import java.util.ArrayList;

public final class FilteredProductUpdateObserver implements Observer {
  public final int kind;

  public final FilteredProductListActivity activity;

  public FilteredProductUpdateObserver(FilteredProductListActivity activity, int action) {
    this.kind = action;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object it) {
    // The cast happens before the callback runs, so a value whose type does not match kind fails
    // with ClassCastException here rather than inside the activity.
    switch (this.kind) {
      case 0:
        FilteredProductListActivity.onWishListsResponse(this.activity, (ArrayList) it);
        return;
      case 1:
        FilteredProductListActivity.onWishListProductsLoaded(this.activity, (AdvancedWishListProducts) it);
        return;
      default:
        FilteredProductListActivity.onWishListError(this.activity, (Throwable) it);
        return;
    }
  }
}
