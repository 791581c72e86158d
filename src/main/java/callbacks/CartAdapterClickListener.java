/*
 * Routes a click on a cart row to one of five static CartAdapter handlers, chosen by an integer
 * selector fixed at construction. The adapter, the row position and the clicked view are passed
 * along, so one listener class can be attached to several views with different selectors.
 */
package callbacks;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartAdapter;

// Click Listener for CartAdapter
public final class CartAdapterClickListener implements View.OnClickListener {
    public final int selector;
    public final CartAdapter adapter;
    public final int position;

    public CartAdapterClickListener(CartAdapter cartAdapter, int position, int selector) {
        this.selector = selector;
        adapter = cartAdapter;
        // Position is captured when the listener is built, so it is the row index at that moment,
        // not at click time.
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 0 increase, 1 decrease, 2 open, 3 remove; any other value, including negatives, goes to
        // the product option handler.
        switch (selector) {
            case 0:
                CartAdapter.onIncreaseClick(adapter, position, view);
                return;
            case 1:
                CartAdapter.onDecreaseClick(adapter, position, view);
                return;
            case 2:
                CartAdapter.onOpenClick(adapter, position, view);
                return;
            case 3:
                CartAdapter.onRemoveClick(adapter, position, view);
                return;
            default:
                CartAdapter.onProductOptionClick(adapter, position, view);
                return;
        }
    }
}
