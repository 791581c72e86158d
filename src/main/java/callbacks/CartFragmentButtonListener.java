/*
 * Click listener that sends a button click and the clicked view to one of three static
 * CartFragment handlers, picked by a selector fixed at construction.
 */
package callbacks;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;

// Button Click Listener for CartFragment
public final class CartFragmentButtonListener implements View.OnClickListener {
    public final int selector;
    public final CartFragment fragment;

    public CartFragmentButtonListener(CartFragment cartFragment, int selector) {
        this.selector = selector;
        fragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to checkout and 1 to continue shopping; any other selector runs the promo code
        // handler.
        switch (selector) {
            case 0:
                CartFragment.onCheckoutButtonClick(fragment, view);
                return;
            case 1:
                CartFragment.onContinueShoppingClick(fragment, view);
                return;
            default:
                CartFragment.onApplyPromoClick(fragment, view);
        }
    }
}
