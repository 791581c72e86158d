/*
 * Observer that relays emitted values to the filtered product list screen. Kind 0 treats the value
 * as a Throwable for the products error callback. Kind 1 treats it as an AdvancedWishListResponse
 * for the add-to-wish-list callback, and any other kind passes the same response type to the
 * advanced wish list callback.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.repository.models.responseModel.AdvancedWishListResponse;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;

public final class FilteredProductStatusObserver implements Observer {
  public final int kind;

  public final FilteredProductListActivity activity;

  public FilteredProductStatusObserver(FilteredProductListActivity activity, int action) {
    this.kind = action;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object it) {
    // Kind 1 and the default cast to the same type, so swapping those two numbers would compile
    // and run but route responses to the wrong callback.
    switch (this.kind) {
      case 0:
        FilteredProductListActivity.onProductsError(this.activity, (Throwable) it);
        return;
      case 1:
        FilteredProductListActivity.onAddToWishListResponse(this.activity, (AdvancedWishListResponse) it);
        return;
      default:
        FilteredProductListActivity.onAdvancedWishListResponse(this.activity, (AdvancedWishListResponse) it);
        return;
    }
  }
}
