/*
 * Click listener for a filtered product row that captures the adapter, the product model and its
 * position. Kind 0 calls the portrait holder's item click handler and any other kind calls the
 * square holder's, both with those three values and the view.
 */
package app.listeners;

import android.view.View;

import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProductModel;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListAdapter;

public final class FilteredProductHolderClickListener implements View.OnClickListener {
  public final int kind;

  public final FilteredProductListAdapter adapter;

  public final FilteredProductModel product;

  public final int position;

  public FilteredProductHolderClickListener(FilteredProductListAdapter adapter, FilteredProductModel product, int position, int action) {
    this.kind = action;
    this.adapter = adapter;
    this.product = product;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // The product and position are fixed when the listener is built. If a listener is left on a
    // view after it shows another row, it keeps reporting the first product until it is replaced.
    switch (this.kind) {
      case 0:
        FilteredProductListAdapter.PortraitHolder.onPortraitItemClick(this.adapter, this.product, this.position, view);
        return;
      default:
        FilteredProductListAdapter.SquareHolder.onSquareItemClick(this.adapter, this.product, this.position, view);
        return;
    }
  }
}
