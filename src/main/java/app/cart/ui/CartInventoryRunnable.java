/*
 * Captures a cart position and quantity so that one of two inventory actions on the
 * ShoppingCartActivity can run later through run(). Action 0 decreases the quantity at that
 * position, and any other value shows the maximum-quantity message for it. Position and quantity
 * are passed through unchecked, so the receiving methods decide which ranges are valid.
 */
package app.cart.ui;

import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$checkInventoryExists$1;

public final class CartInventoryRunnable implements Runnable {

    public final int action;
    public final ShoppingCartActivity activity;
    public final int position;
    public final int quantity;

    public CartInventoryRunnable(ShoppingCartActivity shoppingCartActivity, int position, int quantity, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
        this.position = position;
        this.quantity = quantity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ShoppingCartActivity.access$decreaseQuantity(this.activity, this.position, this.quantity);
                break;
            default:
                ShoppingCartActivity$checkInventoryExists$1.showMaxQuantityMessage(this.activity, this.position, this.quantity);
                break;
        }
    }
}
