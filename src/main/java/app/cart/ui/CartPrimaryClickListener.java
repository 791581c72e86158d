/*
 * Sends a click to one of two ShoppingCartActivity handlers based on the action code supplied at
 * construction. Code 0 goes to the general view click handler, and any other value forwards the
 * click as a toolbar click; in both cases the clicked view is passed along.
 */
package app.cart.ui;

import android.view.View;

import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;

public final class CartPrimaryClickListener implements View.OnClickListener {

    public final int action;
    public final ShoppingCartActivity activity;

    public CartPrimaryClickListener(ShoppingCartActivity shoppingCartActivity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ShoppingCartActivity.onViewClicked(this.activity, view);
                break;
            default:
                ShoppingCartActivity.forwardToolbarClick(this.activity, view);
                break;
        }
    }
}
