package com.bratelor.shopifymobileapp.db.contracts;

import androidx.lifecycle.LiveData;

import com.bratelor.shopifymobileapp.db.dao.CartDao;
import com.bratelor.shopifymobileapp.db.pojo.CartModel;
import com.bratelor.shopifymobileapp.db.provider.DaoProvider;

import java.util.List;

/**
 * The cart as the screens use it. A cart row is one variant with one subscription choice and one
 * set of option properties and their price, so most calls name all four.
 */
public class CartContract {
    private final CartDao cartDao;

    public CartContract(DaoProvider daoProvider) {
        this.cartDao = daoProvider.getCartDao();
    }

    /** Every row, oldest first, again after each change. */
    public LiveData<List<CartModel>> getAllCartData() {
        return cartDao.getAll();
    }

    /** The number of items in the cart for the badge, again after each change; null when empty. */
    public LiveData<Integer> getQuantityCount() {
        return cartDao.getQuantityCount();
    }

    /** The row added last, or null for an empty cart. */
    public CartModel getLatestProduct() {
        return cartDao.getLatest();
    }

    public void insertData(CartModel cart) {
        cartDao.insert(cart);
    }

    /** Writes every field of a stored row, found by its mainId. */
    public void updateCart(CartModel cart) {
        cartDao.update(cart);
    }

    /** Sets the quantity of the matching row. */
    public void updateCartItem(String variantId, int quantity, boolean isSubscribed, String properties,
                               String propertiesPrice) {
        cartDao.updateQuantity(variantId, quantity, isSubscribed, properties, propertiesPrice);
    }

    /** The quantity held in the matching rows, 0 when none match. */
    public int countQty(String variantId, boolean isSubscribed, String properties, String propertiesPrice) {
        return cartDao.countQuantity(variantId, isSubscribed, properties, propertiesPrice);
    }

    /** The quantity of the matching row, 0 when none matches. */
    public int getVariantQuantity(String variantId, boolean isSubscribed, String properties,
                                  String propertiesPrice) {
        return cartDao.getQuantity(variantId, isSubscribed, properties, propertiesPrice);
    }

    /** Whether any row holds the variant, whatever its options. */
    public boolean isDataExists(String variantId) {
        return cartDao.exists(variantId);
    }

    public boolean isDataExistsWithProperties(String variantId, boolean isSubscribed, String properties,
                                              String propertiesPrice) {
        return cartDao.exists(variantId, isSubscribed, properties, propertiesPrice);
    }

    public void removeCartItem(String variantId, boolean isSubscribed, String properties, String propertiesPrice) {
        cartDao.delete(variantId, isSubscribed, properties, propertiesPrice);
    }

    /** Empties the cart. */
    public void deleteAll() {
        cartDao.deleteAll();
    }

    /** Empties the cart, as deleteAll does. */
    public void deleteAllCartItem() {
        deleteAll();
    }
}
