/*
 * Implements RecentlyViewedDao by hand on Room's runtime classes. The constructor builds a
 * reusable insert adapter and a shared DELETE statement, and insert and delete run them inside a
 * transaction. getAll wraps a bound SELECT in LiveData that Room's invalidation tracker re-runs
 * after the table changes.
 */
package com.bratelor.shopifymobileapp.db.dao;

import static com.bratelor.shopifymobileapp.db.dao.RoomStatements.integer;
import static com.bratelor.shopifymobileapp.db.dao.RoomStatements.string;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bratelor.shopifymobileapp.db.pojo.RecentlyViewed;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of RecentlyViewedDao that Room's annotation processor would generate, written
 * by hand because the build has no annotation processor.
 */
public final class RecentlyViewedDao_Impl implements RecentlyViewedDao {
    /** The columns in table order; AppDatabase_Impl creates the table from the same list. */
    public static final String[] COLUMNS = {"id", "productId", "title", "image", "currentPrice", "oldPrice", "vendor",
            "storeName"};
    /**
     * One SQL type per entry of COLUMNS, in the same order, so the two arrays must keep the same
     * length.
     */
    public static final String[] TYPES = {"INTEGER", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT"};
    private static final String[] TABLES = {"recently_viewed"};

    private final RoomDatabase db;
    private final EntityInsertionAdapter<RecentlyViewed> insertion;
    private final SharedSQLiteStatement delete;

    public RecentlyViewedDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<RecentlyViewed>(db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0, the value of a new RecentlyViewed, into NULL,
                // letting SQLite assign the key; any other id is inserted as given.
                return "INSERT OR ABORT INTO `recently_viewed` (`" + String.join("`,`", COLUMNS)
                        + "`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, RecentlyViewed p) {
                // The array follows COLUMNS order, one value per placeholder; adding a column
                // means changing COLUMNS, TYPES, this array and the placeholder list together.
                SimpleSQLiteQuery.bind(statement, new Object[]{p.getId(), p.getProductId(), p.getTitle(),
                        p.getImage(), p.getCurrentPrice(), p.getOldPrice(), p.getVendor(), p.getStoreName()});
            }
        };
        this.delete = RoomStatements.shared(db, "DELETE FROM recently_viewed WHERE productId = ? AND storeName = ?");
    }

    /**
     * Reads each column by name, so the order that SELECT * returns does not matter; text columns
     * stay null when stored null.
     */
    private static List<RecentlyViewed> readAll(Cursor cursor) {
        List<RecentlyViewed> rows = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            RecentlyViewed p = new RecentlyViewed();
            p.setId(integer(cursor, "id"));
            p.setProductId(string(cursor, "productId"));
            p.setTitle(string(cursor, "title"));
            p.setImage(string(cursor, "image"));
            p.setCurrentPrice(string(cursor, "currentPrice"));
            p.setOldPrice(string(cursor, "oldPrice"));
            p.setVendor(string(cursor, "vendor"));
            p.setStoreName(string(cursor, "storeName"));
            rows.add(p);
        }
        return rows;
    }

    @Override
    public long insert(RecentlyViewed product) {
        // The transaction lets the invalidation tracker see the write and refresh getAll's
        // LiveData; if insertAndReturnId throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the insert back.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long id = insertion.insertAndReturnId(product);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<RecentlyViewed>> getAll(String storeName) {
        // false runs the query outside a transaction; the lambda queries again for this storeName
        // after each change to recently_viewed.
        return db.getInvalidationTracker().createLiveData(TABLES, false, () -> RoomStatements.query(db,
                "SELECT * FROM recently_viewed WHERE storeName = ? ORDER BY id", RecentlyViewedDao_Impl::readAll,
                storeName));
    }

    @Override
    public int delete(String productId, String storeName) {
        return RoomStatements.execute(db, delete, productId, storeName);
    }
}
