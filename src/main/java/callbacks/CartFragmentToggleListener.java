/*
 * Click listener that toggles one of two expandable parts of the cart fragment, passing the
 * clicked view to the static handler chosen by the selector.
 */
package callbacks;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;

// Toggle Listener for CartFragment
public final class CartFragmentToggleListener implements View.OnClickListener {
    public final int selector;
    public final CartFragment fragment;

    public CartFragmentToggleListener(CartFragment cartFragment, int selector) {
        this.selector = selector;
        fragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 calls the expand toggle; any other value toggles the summary.
        switch (selector) {
            case 0:
                CartFragment.onToggleExpand(fragment, view);
                return;
            default:
                CartFragment.onToggleSummary(fragment, view);
                return;
        }
    }
}
