/*
 * Click listener for the quick-add bottom sheet on the filtered product list screen, holding the
 * sheet, the activity and the product. The constructor's parameter order picks the action. (sheet,
 * activity, product) sets kind 0, and a click calls onQuickAddCartClick. (product, sheet,
 * activity) sets kind 1, and a click calls onQuickAddDetailClick; each handler receives all three
 * values and the view.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratelor.shopifymobileapp.repository.models.responseModel.FilteredProductModel;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;

public final class QuickAddClickListener implements View.OnClickListener {
  public final int kind;

  public final BottomSheetDialog sheet;

  public final FilteredProductListActivity activity;

  public final FilteredProductModel product;

  /**
   * Both constructors take the same three types, so only argument order tells them apart. Swapping
   * the arguments at a call site silently changes which action the button runs.
   */
  public QuickAddClickListener(BottomSheetDialog sheet, FilteredProductListActivity activity, FilteredProductModel product) {
    this.kind = 0;
    this.sheet = sheet;
    this.activity = activity;
    this.product = product;
  }

  public QuickAddClickListener(FilteredProductModel product, BottomSheetDialog sheet, FilteredProductListActivity activity) {
    this.kind = 1;
    this.product = product;
    this.sheet = sheet;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        FilteredProductListActivity.onQuickAddCartClick(this.sheet, this.activity, this.product, view);
        return;
      default:
        FilteredProductListActivity.onQuickAddDetailClick(this.product, this.sheet, this.activity, view);
        return;
    }
  }
}
