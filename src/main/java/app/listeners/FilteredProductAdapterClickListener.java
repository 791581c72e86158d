/*
 * Click listener for filtered product list rows. It stores the adapter, the row position and an
 * action number, and on a click passes the adapter, the position and the view to one of four
 * static holder handlers chosen by that number.
 */
package app.listeners;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListAdapter;

public final class FilteredProductAdapterClickListener implements View.OnClickListener {
  public final int kind;

  public final FilteredProductListAdapter adapter;

  public final int position;

  /**
   * Every branch stores the same adapter and position, so action only affects kind. Any value
   * other than 0, 1 or 2 is kept as it is and reaches the square click handler.
   */
  public FilteredProductAdapterClickListener(FilteredProductListAdapter adapter, int position, int action) {
    this.kind = action;
    if (action != 1) {
      if (action != 2) {
        this.adapter = adapter;
        this.position = position;
        return;
      }
      this.adapter = adapter;
      this.position = position;
      return;
    } 
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // Position is the value captured at construction and is not read again at click time. For
    // example, action 3 or -1 falls to the default square click.
    switch (this.kind) {
      case 0:
        FilteredProductListAdapter.PortraitHolder.onPortraitClick(this.adapter, this.position, view);
        return;
      case 1:
        FilteredProductListAdapter.PortraitHolder.onPortraitSelectClick(this.adapter, this.position, view);
        return;
      case 2:
        FilteredProductListAdapter.SquareHolder.onSquareSelectClick(this.adapter, this.position, view);
        return;
      default:
        FilteredProductListAdapter.SquareHolder.onSquareClick(this.adapter, this.position, view);
        return;
    }
  }
}
