/*
 * Runs the cart queries against the Room database. Insert and update go through Room's entity
 * adapters inside a transaction; the other writes use shared statements, and reads run through
 * RoomStatements.query with a cursor mapper. COLUMNS, TYPES and the order of values form one row
 * layout that the insert, the update and AppDatabase_Impl's table creation all share, so a new
 * column needs the same index in all three. Cursor reads go by column name instead. The two
 * LiveData reads are tied to the cart table through the invalidation tracker, so they re-run after
 * each write to it.
 */
package com.bratelor.shopifymobileapp.db.dao;

import static com.bratelor.shopifymobileapp.db.dao.RoomStatements.decimal;
import static com.bratelor.shopifymobileapp.db.dao.RoomStatements.integer;
import static com.bratelor.shopifymobileapp.db.dao.RoomStatements.string;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bratelor.shopifymobileapp.db.pojo.CartModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The implementation of CartDao that Room's annotation processor would generate, written by hand
 * because the build has no annotation processor. It runs the SQL of CartDao's annotations.
 */
public final class CartDao_Impl implements CartDao {
    /** The columns in table order; AppDatabase_Impl creates the table from the same list. */
    public static final String[] COLUMNS = {"mainId", "productId", "proVariantId", "productTitle", "proVariantTitle",
            "productImage", "productPrice", "productQuantity", "productWeight", "handle", "vendor", "collections",
            "properties", "propertiesPrice", "productIsSubscribed", "productSubscribeIntervalUnit", "freeGift",
            "isFreeGift", "freeGiftMainId", "freeGiftMainVariantId", "offerType", "categories", "gender",
            "discountMessage", "discountedPriceFormat", "discountedLinePriceFormat", "originalPriceFormat",
            "originalLinePrice", "originalLinePriceFormat"};
    /**
     * One SQL type per entry of COLUMNS at the same index, 29 each; INTEGER marks the key and the
     * int and boolean fields, and REAL marks the fields read with decimal.
     */
    public static final String[] TYPES = {"INTEGER", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "INTEGER", "REAL",
            "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "INTEGER", "TEXT", "TEXT", "INTEGER", "TEXT", "TEXT", "TEXT",
            "TEXT", "TEXT", "TEXT", "REAL", "REAL", "REAL", "REAL", "REAL"};
    /**
     * The tables the LiveData queries watch.
     */
    private static final String[] TABLES = {"cart"};
    /**
     * The CartDao.MATCH condition with positional arguments, bound in the order variant,
     * subscription, properties, properties price.
     */
    private static final String SELECT_MATCH = " FROM cart WHERE proVariantId = ? AND productIsSubscribed = ?"
            + " AND properties IS ? AND propertiesPrice IS ?";

    private final RoomDatabase db;
    private final EntityInsertionAdapter<CartModel> insertion;
    private final EntityDeletionOrUpdateAdapter<CartModel> updating;
    private final SharedSQLiteStatement updateQuantity;
    private final SharedSQLiteStatement delete;
    private final SharedSQLiteStatement deleteAll;

    public CartDao_Impl(RoomDatabase db) {
        this.db = db;
        // E.g. "`mainId`,`productId`,...,`originalLinePriceFormat`".
        String columns = "`" + String.join("`,`", COLUMNS) + "`";
        // Only the first placeholder is wrapped: a mainId of 0 becomes NULL, so SQLite gives the
        // new row the next AUTOINCREMENT key. The other 28 placeholders stay plain, giving
        // "nullif(?, 0),?,?,...".
        String placeholders = "nullif(?, 0)" + String.join("", Collections.nCopies(COLUMNS.length - 1, ",?"));
        this.insertion = new EntityInsertionAdapter<CartModel>(db) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint conflict fail the insert with an exception.
                return "INSERT OR ABORT INTO `cart` (" + columns + ") VALUES (" + placeholders + ")";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CartModel cart) {
                // values(cart) gives one value per COLUMNS entry, in placeholder order.
                SimpleSQLiteQuery.bind(statement, values(cart));
            }
        };
        this.updating = new EntityDeletionOrUpdateAdapter<CartModel>(db) {
            @Override
            protected String createQuery() {
                // Sets every column, the key too: "UPDATE OR ABORT `cart` SET `mainId` =
                // ?,`productId` = ?,...,`originalLinePriceFormat` = ? WHERE `mainId` = ?", 30
                // placeholders in all.
                return "UPDATE OR ABORT `cart` SET `" + String.join("` = ?,`", COLUMNS) + "` = ? WHERE `mainId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CartModel cart) {
                // The 29 column values plus one slot for the WHERE key, filled with the row's own
                // mainId; a row whose mainId is not stored changes nothing.
                Object[] row = Arrays.copyOf(values(cart), COLUMNS.length + 1);
                row[COLUMNS.length] = cart.getMainId();
                SimpleSQLiteQuery.bind(statement, row);
            }
        };
        // Its arguments are bound quantity first, then the four match values.
        this.updateQuantity = RoomStatements.shared(db, "UPDATE cart SET productQuantity = ? WHERE proVariantId = ?"
                + " AND productIsSubscribed = ? AND properties IS ? AND propertiesPrice IS ?");
        this.delete = RoomStatements.shared(db, "DELETE" + SELECT_MATCH);
        this.deleteAll = RoomStatements.shared(db, "DELETE FROM cart");
    }

    /**
     * Must keep the order of COLUMNS, since the insert and the update bind by position.
     */
    private static Object[] values(CartModel c) {
        return new Object[]{c.getMainId(), c.getProductId(), c.getProVariantId(), c.getProductTitle(),
                c.getProVariantTitle(), c.getProductImage(), c.getProductPrice(), c.getProductQuantity(),
                c.getProductWeight(), c.getHandle(), c.getVendor(), c.getCollections(), c.getProperties(),
                c.getPropertiesPrice(), c.getProductIsSubscribed(), c.getProductSubscribeIntervalUnit(),
                c.getFreeGift(), c.isFreeGift(), c.getFreeGiftMainId(), c.getFreeGiftMainVariantId(),
                c.getOfferType(), c.getCategories(), c.getGender(), c.getDiscountMessage(),
                c.getDiscountedPriceFormat(), c.getDiscountedLinePriceFormat(), c.getOriginalPriceFormat(),
                c.getOriginalLinePrice(), c.getOriginalLinePriceFormat()};
    }

    /**
     * Reads by column name, so the cursor's column order does not matter.
     */
    private static CartModel read(Cursor cursor) {
        CartModel c = new CartModel();
        c.setMainId(integer(cursor, "mainId"));
        c.setProductId(string(cursor, "productId"));
        c.setProVariantId(string(cursor, "proVariantId"));
        c.setProductTitle(string(cursor, "productTitle"));
        c.setProVariantTitle(string(cursor, "proVariantTitle"));
        c.setProductImage(string(cursor, "productImage"));
        c.setProductPrice(string(cursor, "productPrice"));
        c.setProductQuantity(integer(cursor, "productQuantity"));
        c.setProductWeight(decimal(cursor, "productWeight"));
        c.setHandle(string(cursor, "handle"));
        c.setVendor(string(cursor, "vendor"));
        c.setCollections(string(cursor, "collections"));
        c.setProperties(string(cursor, "properties"));
        c.setPropertiesPrice(string(cursor, "propertiesPrice"));
        // Booleans are stored as INTEGER; any nonzero value reads as true.
        c.setProductIsSubscribed(integer(cursor, "productIsSubscribed") != 0);
        c.setProductSubscribeIntervalUnit(string(cursor, "productSubscribeIntervalUnit"));
        c.setFreeGift(string(cursor, "freeGift"));
        // The isFreeGift column goes to the boolean setter, apart from the freeGift text read just
        // above.
        c.setFreeGift(integer(cursor, "isFreeGift") != 0);
        c.setFreeGiftMainId(string(cursor, "freeGiftMainId"));
        c.setFreeGiftMainVariantId(string(cursor, "freeGiftMainVariantId"));
        c.setOfferType(string(cursor, "offerType"));
        c.setCategories(string(cursor, "categories"));
        c.setGender(string(cursor, "gender"));
        c.setDiscountMessage(string(cursor, "discountMessage"));
        c.setDiscountedPriceFormat(decimal(cursor, "discountedPriceFormat"));
        c.setDiscountedLinePriceFormat(decimal(cursor, "discountedLinePriceFormat"));
        c.setOriginalPriceFormat(decimal(cursor, "originalPriceFormat"));
        c.setOriginalLinePrice(decimal(cursor, "originalLinePrice"));
        c.setOriginalLinePriceFormat(decimal(cursor, "originalLinePriceFormat"));
        return c;
    }

    private static List<CartModel> readAll(Cursor cursor) {
        // Sized from the row count; an empty cursor gives an empty list.
        List<CartModel> rows = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            rows.add(read(cursor));
        }
        return rows;
    }

    @Override
    public long insert(CartModel cart) {
        // Room's guard against running inside a coroutine transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Returns the row id SQLite assigned, which is the mainId for an INTEGER PRIMARY KEY.
            // If setTransactionSuccessful is not reached, the finally block rolls back.
            long id = insertion.insertAndReturnId(cart);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(CartModel cart) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The number of rows changed: 1 when the mainId is stored, 0 otherwise.
            int changed = updating.handle(cart);
            db.setTransactionSuccessful();
            return changed;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<List<CartModel>> getAll() {
        // false means the query itself runs outside a transaction; the LiveData runs it again
        // whenever the cart table changes.
        return db.getInvalidationTracker().createLiveData(TABLES, false,
                () -> RoomStatements.query(db, "SELECT * FROM cart ORDER BY mainId", CartDao_Impl::readAll));
    }

    @Override
    public LiveData<Integer> getQuantityCount() {
        // COALESCE turns the NULL sum of an empty cart into 0.
        return db.getInvalidationTracker().createLiveData(TABLES, false,
                () -> RoomStatements.query(db, "SELECT COALESCE(SUM(productQuantity), 0) FROM cart", RoomStatements::readInt));
    }

    @Override
    public CartModel getLatest() {
        // The row with the highest mainId, or null when the cart is empty.
        return RoomStatements.query(db, "SELECT * FROM cart ORDER BY mainId DESC LIMIT 1",
                cursor -> cursor.moveToFirst() ? read(cursor) : null);
    }

    @Override
    public boolean exists(String variantId) {
        // Matches the variant alone, whatever its subscription or properties.
        return RoomStatements.query(db, "SELECT EXISTS(SELECT 1 FROM cart WHERE proVariantId = ?)",
                RoomStatements::readBoolean, variantId);
    }

    @Override
    public boolean exists(String variantId, boolean isSubscribed, String properties, String propertiesPrice) {
        return RoomStatements.query(db, "SELECT EXISTS(SELECT 1" + SELECT_MATCH + ")",
                RoomStatements::readBoolean, variantId, isSubscribed, properties, propertiesPrice);
    }

    @Override
    public int countQuantity(String variantId, boolean isSubscribed, String properties, String propertiesPrice) {
        // Sums all matching rows, or 0 when none match.
        return RoomStatements.query(db, "SELECT COALESCE(SUM(productQuantity), 0)" + SELECT_MATCH,
                RoomStatements::readInt, variantId, isSubscribed, properties, propertiesPrice);
    }

    @Override
    public int getQuantity(String variantId, boolean isSubscribed, String properties, String propertiesPrice) {
        // Only the oldest matching row counts: rows with quantities 2 and then 5 give 2 here, but
        // 7 from countQuantity.
        return RoomStatements.query(db, "SELECT productQuantity" + SELECT_MATCH + " ORDER BY mainId LIMIT 1",
                RoomStatements::readInt, variantId, isSubscribed, properties, propertiesPrice);
    }

    @Override
    public int updateQuantity(String variantId, int quantity, boolean isSubscribed, String properties,
                              String propertiesPrice) {
        // Bound in SQL order, quantity first and then the match values; returns the number of rows
        // changed.
        return RoomStatements.execute(db, updateQuantity, quantity, variantId, isSubscribed, properties,
                propertiesPrice);
    }

    @Override
    public int delete(String variantId, boolean isSubscribed, String properties, String propertiesPrice) {
        return RoomStatements.execute(db, delete, variantId, isSubscribed, properties, propertiesPrice);
    }

    @Override
    public int deleteAll() {
        return RoomStatements.execute(db, deleteAll);
    }
}
