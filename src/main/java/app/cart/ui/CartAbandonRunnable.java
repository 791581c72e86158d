/*
 * Holds a cart-item operation on a ShoppingCartActivity until run() is called, and picks the
 * operation by an integer action code fixed at construction. Code 0 updates the given cart item, 1
 * handles it, and any other value sends it to the abandoned-cart path; the cart model and activity
 * are only stored and passed on.
 */
package app.cart.ui;

import com.bratelor.shopifymobileapp.db.pojo.CartModel;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$sendLatestProductToAbandonedCart$1;

public final class CartAbandonRunnable implements Runnable {

    public final int action;
    public final ShoppingCartActivity activity;
    public final CartModel cartModel;

    /**
     * This two-argument form always sets action 2, so run() takes the default branch. The cart
     * model comes first here but second in the three-argument constructor.
     */
    public CartAbandonRunnable(CartModel cartModel, ShoppingCartActivity shoppingCartActivity) {
        this.action = 2;
        this.cartModel = cartModel;
        this.activity = shoppingCartActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ShoppingCartActivity.access$updateProductFromCart(this.activity, this.cartModel);
                break;
            case 1:
                ShoppingCartActivity.handleCartItem(this.activity, this.cartModel);
                break;
            default:
                ShoppingCartActivity$sendLatestProductToAbandonedCart$1.sendProduct(this.cartModel, this.activity);
                break;
        }
    }

    public CartAbandonRunnable(ShoppingCartActivity shoppingCartActivity, CartModel cartModel, int action) {
        this.action = action;
        this.activity = shoppingCartActivity;
        this.cartModel = cartModel;
    }
}
