/*
 * Click listener for free gift cart rows that forwards the adapter, the row position and the
 * clicked view to the open or remove handler.
 */
package callbacks;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.FreeGiftCartAdapter;

public final class FreeGiftClickListener implements View.OnClickListener {
    public final int selector;
    public final FreeGiftCartAdapter adapter;
    /**
     * Fixed when the listener is created; if rows shift afterwards, this stored index is not
     * updated.
     */
    public final int position;

    public FreeGiftClickListener(FreeGiftCartAdapter freeGiftCartAdapter, int position, int selector) {
        this.selector = selector;
        adapter = freeGiftCartAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 0 opens the product; every other selector removes it.
        switch (selector) {
            case 0:
                FreeGiftCartAdapter.handleOpenProductClick(adapter, position, view);
                return;
            default:
                FreeGiftCartAdapter.handleRemoveProductClick(adapter, position, view);
        }
    }
}
