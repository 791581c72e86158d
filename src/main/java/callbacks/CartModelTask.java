/*
 * Runnable that applies one action to a stored cart model on its fragment: updating the item,
 * removing it, or passing it as the latest product to the abandoned cart helper.
 */
package callbacks;

import com.bratelor.shopifymobileapp.db.pojo.CartModel;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragmentSendLatestProductToAbandonedCart1Kt;

public final class CartModelTask implements Runnable {
    public final int selector;
    public final CartFragment fragment;
    public final CartModel cartModel;

    public CartModelTask(CartFragment cartFragment, CartModel cartModel, int selector) {
        this.selector = selector;
        fragment = cartFragment;
        this.cartModel = cartModel;
    }

    /**
     * Shortcut that fixes selector 2; its parameters come model first, fragment second, unlike the
     * three-argument form.
     */
    public CartModelTask(CartModel cartModel, CartFragment cartFragment) {
        selector = 2;
        this.cartModel = cartModel;
        fragment = cartFragment;
    }

    @Override
    public final void run() {
        // 0 updates and 1 removes the item; 2 or any other value dispatches it to the abandoned
        // cart helper, which takes the model before the fragment.
        switch (selector) {
            case 0:
                CartFragment.updateCartItem(fragment, cartModel);
                return;
            case 1:
                CartFragment.removeCartItem(fragment, cartModel);
                return;
            default:
                CartFragmentSendLatestProductToAbandonedCart1Kt.dispatchLatestProductToAbandonedCart(cartModel, fragment);
        }
    }
}
