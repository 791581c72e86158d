/*
 * Declares the cart queries as Room annotations; CartDao_Impl runs the same SQL. The methods that
 * find one cart line share the MATCH condition.
 */
package com.bratelor.shopifymobileapp.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.bratelor.shopifymobileapp.db.pojo.CartModel;

import java.util.List;

/**
 * The cart table. A row is matched by variant, subscription choice, properties and their price;
 * null properties match null ones.
 */
@Dao
public interface CartDao {
    /**
     * IS rather than =, so a null argument finds rows whose column is null; with =, NULL equals
     * nothing and no row would match.
     */
    String MATCH = "proVariantId = :variantId AND productIsSubscribed = :isSubscribed"
            + " AND properties IS :properties AND propertiesPrice IS :propertiesPrice";

    @Insert
    long insert(CartModel cart);

    @Update
    int update(CartModel cart);

    /**
     * Oldest first, since the AUTOINCREMENT mainId grows with each insert.
     */
    @Query("SELECT * FROM cart ORDER BY mainId")
    LiveData<List<CartModel>> getAll();

    /** The number of items in the cart; 0 when it is empty. */
    @Query("SELECT COALESCE(SUM(productQuantity), 0) FROM cart")
    LiveData<Integer> getQuantityCount();

    @Query("SELECT * FROM cart ORDER BY mainId DESC LIMIT 1")
    CartModel getLatest();

    /**
     * EXISTS yields 0 or 1, read as a boolean.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM cart WHERE proVariantId = :variantId)")
    boolean exists(String variantId);

    @Query("SELECT EXISTS(SELECT 1 FROM cart WHERE " + MATCH + ")")
    boolean exists(String variantId, boolean isSubscribed, String properties, String propertiesPrice);

    @Query("SELECT COALESCE(SUM(productQuantity), 0) FROM cart WHERE " + MATCH)
    int countQuantity(String variantId, boolean isSubscribed, String properties, String propertiesPrice);

    /**
     * With several matching rows, only the oldest row's quantity is returned.
     */
    @Query("SELECT productQuantity FROM cart WHERE " + MATCH + " ORDER BY mainId LIMIT 1")
    int getQuantity(String variantId, boolean isSubscribed, String properties, String propertiesPrice);

    /**
     * Sets the quantity on every matching row and returns how many changed.
     */
    @Query("UPDATE cart SET productQuantity = :quantity WHERE " + MATCH)
    int updateQuantity(String variantId, int quantity, boolean isSubscribed, String properties, String propertiesPrice);

    @Query("DELETE FROM cart WHERE " + MATCH)
    int delete(String variantId, boolean isSubscribed, String properties, String propertiesPrice);

    @Query("DELETE FROM cart")
    int deleteAll();
}
