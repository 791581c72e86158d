package com.bratelor.shopifymobileapp.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The query and statement steps that Room's generated DAO code repeats, shared by the hand-written
 * DAO implementations: every value goes in as a bound argument.
 */
final class RoomStatements {
    interface Reader<T> {
        T read(Cursor cursor);
    }

    private RoomStatements() {
    }

    /** A compiled statement that Room keeps for reuse, as for an UPDATE or DELETE @Query. */
    static SharedSQLiteStatement shared(RoomDatabase db, String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return sql;
            }
        };
    }

    /** Runs an UPDATE or DELETE in a transaction, so that the invalidation tracker sees it. */
    static int execute(RoomDatabase db, SharedSQLiteStatement shared, Object... args) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = shared.acquire();
        SimpleSQLiteQuery.bind(statement, args);
        db.beginTransaction();
        try {
            int changed = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return changed;
        } finally {
            db.endTransaction();
            shared.release(statement);
        }
    }

    static <T> T query(RoomDatabase db, String sql, Reader<T> reader, Object... args) {
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(new SimpleSQLiteQuery(sql, args));
        try {
            return reader.read(cursor);
        } finally {
            cursor.close();
        }
    }

    static int readInt(Cursor cursor) {
        return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
    }

    static boolean readBoolean(Cursor cursor) {
        return readInt(cursor) != 0;
    }

    static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static Double decimal(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    static int integer(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }
}
