/*
 * Declares the Room access to the recently_viewed table: insert returns the new row id, getAll
 * observes one store's rows, and delete removes every row of one product in one store, returning
 * how many went.
 */
package com.bratelor.shopifymobileapp.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed;

import java.util.List;

/**
 * The recently viewed products of each store, oldest first.
 */
@Dao
public interface RecentlyViewedDao {
    @Insert
    long insert(RecentlyViewed product);

    @Query("SELECT * FROM recently_viewed WHERE storeName = :storeName ORDER BY id")
    LiveData<List<RecentlyViewed>> getAll(String storeName);

    @Query("DELETE FROM recently_viewed WHERE productId = :productId AND storeName = :storeName")
    int delete(String productId, String storeName);
}
