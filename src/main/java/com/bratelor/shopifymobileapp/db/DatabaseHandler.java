package com.bratelor.shopifymobileapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the cart file directly for the checkout's abandoned-cart tags.
 */
public class DatabaseHandler {
    /** One category of the products in the cart. */
    public static class CategoryTag {
        public final String category_name;

        public CategoryTag(String categoryName) {
            this.category_name = categoryName;
        }
    }

    private final Context context;

    public DatabaseHandler(Context context) {
        this.context = context;
    }

    /**
     * The distinct categories of the products in the cart; none before anything was stored. The
     * cart belongs to the device, so it is the same for every customer token.
     */
    public ArrayList<CategoryTag> getCategoryTags(Context caller, String customerToken) {
        ArrayList<CategoryTag> tags = new ArrayList<>();
        File file = context.getDatabasePath(AppDatabase.NAME);
        if (!file.exists()) {
            return tags;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT DISTINCT categories FROM cart WHERE categories <> ?"
                     + " ORDER BY categories", new String[]{""})) {
            while (cursor.moveToNext()) {
                tags.add(new CategoryTag(cursor.getString(0)));
            }
        }
        return tags;
    }
}
