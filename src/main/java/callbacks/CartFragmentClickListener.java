/*
 * Click listener forwarding its fragment and the clicked view to one of two static CartFragment
 * handlers, selected once at construction.
 */
package callbacks;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;

// Click Listener for CartFragment
public final class CartFragmentClickListener implements View.OnClickListener {
    public final int selector;
    public final CartFragment fragment;

    public CartFragmentClickListener(CartFragment cartFragment, int selector) {
        this.selector = selector;
        fragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 opens checkout; every other selector value reaches the select-all handler.
        switch (selector) {
            case 0:
                CartFragment.openCheckout(fragment, view);
                return;
            default:
                CartFragment.onSelectAllClick(fragment, view);
                return;
        }
    }
}
