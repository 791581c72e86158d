/*
 * Builds Room's open helper for AppDatabase. On a new file it creates the cart and recently_viewed
 * tables from the column and type lists the two DAO implementations publish, and stores the
 * identity hash in Room's master table. Validation checks the tables found against the same lists.
 * onOpen keeps the opened database and starts the invalidation tracker, which the DAOs' LiveData
 * queries depend on to re-run after writes. Each DAO is made lazily, once per database.
 */
package com.bratelor.shopifymobileapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bratelor.shopifymobileapp.db.dao.CartDao;
import com.bratelor.shopifymobileapp.db.dao.CartDao_Impl;
import com.bratelor.shopifymobileapp.db.dao.RecentlyViewedDao;
import com.bratelor.shopifymobileapp.db.dao.RecentlyViewedDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The implementation of AppDatabase that Room's annotation processor would generate, written by
 * hand because the build has no annotation processor: it creates and checks the two tables and
 * hands out the DAO implementations.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /** MD5 of the two CREATE TABLE statements: a changed schema no longer opens an old file. */
    private static final String IDENTITY_HASH = "d1f4866975a8ad74dbeef89688e07e2f";
    /**
     * This order is the order in which tables are dropped, emptied and tracked for invalidation.
     */
    private static final String[] TABLE_NAMES = {"cart", "recently_viewed"};

    /**
     * Volatile, so the double-checked creation in cartDao hands other threads a fully built
     * instance.
     */
    private volatile CartDao cartDao;
    private volatile RecentlyViewedDao recentlyViewedDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 matches the @Database version; the hash is passed as both the identity hash
        // and the legacy hash.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(createSql("cart", CartDao_Impl.COLUMNS, CartDao_Impl.TYPES));
                db.execSQL(createSql("recently_viewed", RecentlyViewedDao_Impl.COLUMNS,
                        RecentlyViewedDao_Impl.TYPES));
                // The master table and its hash row are written in the same creation step as the
                // two tables.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLE_NAMES) {
                    // Room calls this on a destructive migration; once both tables are gone, each
                    // registered callback is told.
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                for (RoomDatabase.Callback c : callbacks()) {
                    c.onDestructiveMigration(db);
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                for (RoomDatabase.Callback c : callbacks()) {
                    c.onCreate(db);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Kept before the tracker starts, so the tracker and the DAOs work on this
                // connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                for (RoomDatabase.Callback c : callbacks()) {
                    c.onOpen(db);
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Built from the same COLUMNS and TYPES as createSql, so the check and the
                // creation agree.
                Map<String, TableInfo> expected = new HashMap<>();
                expected.put("cart", tableInfo("cart", CartDao_Impl.COLUMNS, CartDao_Impl.TYPES));
                expected.put("recently_viewed", tableInfo("recently_viewed", RecentlyViewedDao_Impl.COLUMNS,
                        RecentlyViewedDao_Impl.TYPES));
                for (Map.Entry<String, TableInfo> table : expected.entrySet()) {
                    TableInfo found = TableInfo.read(db, table.getKey());
                    // TableInfo equality compares columns, types, nullability and key positions; a
                    // missing table reads back with no columns and fails too. The message shows
                    // both forms.
                    if (!table.getValue().equals(found)) {
                        return new RoomOpenHelper.ValidationResult(false, table.getKey()
                                + ".\n Expected:\n" + table.getValue() + "\n Found:\n" + found);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The factory from the configuration opens the file named there, with the callback above.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    /** The CREATE TABLE statement of an entity; its first column is the auto-generated key. */
    private static String createSql(String table, String[] columns, String[] types) {
        // E.g. for the cart this gives "CREATE TABLE IF NOT EXISTS `cart` (`mainId` INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT, ...)".
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table).append("` (");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ", ").append('`').append(columns[i]).append("` ").append(types[i])
                    .append(i == 0 ? " PRIMARY KEY AUTOINCREMENT" : "").append(notNull(types[i]) ? " NOT NULL" : "");
        }
        return sql.append(')').toString();
    }

    /** The table as the entity declares it, to compare with the one found in the file. */
    private static TableInfo tableInfo(String table, String[] columns, String[] types) {
        Map<String, TableInfo.Column> found = new LinkedHashMap<>();
        for (int i = 0; i < columns.length; i++) {
            // Each column gets its name, its type, its nullability, primary key position 1 for the
            // first column and 0 for the rest, and no default value.
            found.put(columns[i], new TableInfo.Column(columns[i], types[i], notNull(types[i]), i == 0 ? 1 : 0, null,
                    TableInfo.CREATED_FROM_ENTITY));
        }
        // The foreign-key and index sets are empty, as createSql declares none.
        return new TableInfo(table, found, new HashSet<>(), new HashSet<>());
    }

    /** Integer columns hold Java primitives (int, boolean), so they cannot be null. */
    private static boolean notNull(String type) {
        // Only INTEGER gets NOT NULL; TEXT and REAL columns, such as productWeight, may hold null.
        return type.equals("INTEGER");
    }

    private List<? extends RoomDatabase.Callback> callbacks() {
        // Null when no callbacks were registered; the empty list lets the loops above run without
        // a check.
        return mCallbacks != null ? mCallbacks : Collections.emptyList();
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, only the two tables; writes to them re-run the
        // LiveData queries made from this tracker.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLE_NAMES);
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            beginTransaction();
            for (String table : TABLE_NAMES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file. VACUUM then shrinks the file, but only outside any enclosing transaction,
            // since SQLite refuses VACUUM inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CartDao cartDao() {
        // Double-checked: the lock is taken only until the first instance exists, and one
        // CartDao_Impl is kept per database.
        if (cartDao == null) {
            synchronized (this) {
                if (cartDao == null) {
                    cartDao = new CartDao_Impl(this);
                }
            }
        }
        return cartDao;
    }

    @Override
    public RecentlyViewedDao recentlyViewedDao() {
        // The same pattern, for the recently viewed DAO.
        if (recentlyViewedDao == null) {
            synchronized (this) {
                if (recentlyViewedDao == null) {
                    recentlyViewedDao = new RecentlyViewedDao_Impl(this);
                }
            }
        }
        return recentlyViewedDao;
    }
}
