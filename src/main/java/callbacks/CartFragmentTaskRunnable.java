/*
 * Runnable that carries out one of five cart fragment actions picked by the selector: updating the
 * cart view, hiding a loader at three different points, or showing the pickup date dialog.
 */
package callbacks;

import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragmentGenerateCheckOutUrl2Kt;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragmentPickupDateDialog;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.UpdateUserEmailTask;

// Task Runnable for CartFragment
public final class CartFragmentTaskRunnable implements Runnable {
    public final int selector;
    public final CartFragment fragment;

    public CartFragmentTaskRunnable(CartFragment cartFragment, int selector) {
        this.selector = selector;
        // Each branch stores the fragment unchanged, so the selector has no effect here.
        switch (selector) {
            case 1:
                fragment = cartFragment;
                return;
            case 2:
                fragment = cartFragment;
                return;
            case 3:
                fragment = cartFragment;
                return;
            default:
                fragment = cartFragment;
        }
    }

    @Override
    public final void run() {
        // 0 updates the view, 1 and 2 hide loaders around checkout URL generation, 3 shows the
        // pickup date dialog, and 4 or any other value hides the loader through the email task.
        switch (selector) {
            case 0:
                CartFragment.updateCartView(fragment);
                return;
            case 1:
                CartFragmentGenerateCheckOutUrl2Kt.hideLoaderOnStart(fragment);
                return;
            case 2:
                CartFragmentGenerateCheckOutUrl2Kt.hideLoaderAfterCheckout(fragment);
                return;
            case 3:
                CartFragmentPickupDateDialog.INSTANCE.showPickupDateDialog(fragment);
                return;
            default:
                UpdateUserEmailTask.Companion.hideLoaderOnMain(fragment);
        }
    }
}
