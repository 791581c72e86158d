/*
 * Sends a view click to one of three ShoppingCartActivity handlers, chosen by the action code
 * given at construction, so one listener class can serve several views. Code 0 handles a product
 * option click, 1 forwards the click, and any other value goes to the placeholder handler; the
 * clicked view is passed through unchanged.
 */
package app.cart.ui;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;

public final class CartActionClickListener implements View.OnClickListener {

    public final int action;
    public final ShoppingCartActivity activity;

    public CartActionClickListener(ShoppingCartActivity shoppingCartActivity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ShoppingCartActivity.onProductOptionClicked(this.activity, view);
                break;
            case 1:
                ShoppingCartActivity.forwardViewClick(this.activity, view);
                break;
            default:
                ShoppingCartActivity.onPlaceHolderClicked(this.activity, view);
                break;
        }
    }
}
