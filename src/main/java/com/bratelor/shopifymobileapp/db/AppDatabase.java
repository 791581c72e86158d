package com.bratelor.shopifymobileapp.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.bratelor.shopifymobileapp.db.dao.CartDao;
import com.bratelor.shopifymobileapp.db.dao.RecentlyViewedDao;
import com.bratelor.shopifymobileapp.db.pojo.CartModel;
import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed;

/**
 * The app's Room database: the cart and the recently viewed products. Room.databaseBuilder finds
 * its implementation, AppDatabase_Impl, by name.
 */
@Database(entities = {CartModel.class, RecentlyViewed.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "app_database";

    public abstract CartDao cartDao();

    public abstract RecentlyViewedDao recentlyViewedDao();
}
