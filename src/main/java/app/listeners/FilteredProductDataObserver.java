/*
 * LiveData Observer for the filtered product list screen. It forwards each emitted value to one of
 * three static activity callbacks picked by kind, casting the value to the type that callback
 * takes.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;

import java.util.ArrayList;

public final class FilteredProductDataObserver implements Observer {
  public final int kind;

  public final FilteredProductListActivity activity;

  public FilteredProductDataObserver(FilteredProductListActivity activity, int action) {
    this.kind = action;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object it) {
    // The casts are unchecked. Kind 0 and any kind other than 1 expect a raw ArrayList, and kind 1
    // expects an AdvancedWishListResponse. A value of another type throws ClassCastException,
    // while a null value passes the cast and reaches the callback as null.
    switch (this.kind) {
      case 0:
        FilteredProductListActivity.onRemoveFromWishListResponse(this.activity, (ArrayList) it);
        return;
      case 1:
        FilteredProductListActivity.onCreateWishListResponse(this.activity, (AdvancedWishListResponse) it);
        return;
      default:
        FilteredProductListActivity.onProductStatusResponse(this.activity, (ArrayList) it);
        return;
    }
  }
}
