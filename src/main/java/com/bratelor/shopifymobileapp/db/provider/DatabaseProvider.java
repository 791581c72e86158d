package com.bratelor.shopifymobileapp.db.provider;

import android.content.Context;

import androidx.room.Room;

import com.bratelor.shopifymobileapp.db.AppDatabase;

/**
 * Opens the app's Room database (Koin keeps one). Screens read the cart on the main thread, for
 * instance to remove a row or count a variant, so main-thread queries are allowed.
 */
public class DatabaseProvider {
    private final AppDatabase database;

    public DatabaseProvider(Context context) {
        this.database = Room.databaseBuilder(context, AppDatabase.class, AppDatabase.NAME)
                .allowMainThreadQueries()
                .build();
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
