/*
 * Adapts two database steps to Function. Kind 0 captures a SQL string and pairs it with the
 * SupportSQLiteDatabase given to apply. Kind 1 captures a RoomDatabase and passes it, with that
 * database, to a static helper.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomDatabaseFunction implements Function {
    public final int kind;
    public final Object target;

    public RoomDatabaseFunction(String query) {
        this.kind = 0;
        this.target = query;
    }

    @Override
    public final Object apply(Object obj) {
        // Target holds a String for kind 0 and a RoomDatabase for kind 1. Only the constructors
        // keep the two consistent.
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.x((String) this.target, (SupportSQLiteDatabase) obj);
            default:
                return RoomDatabase.a((RoomDatabase) this.target, (SupportSQLiteDatabase) obj);
        }
    }

    public RoomDatabaseFunction(RoomDatabase roomDatabase) {
        this.kind = 1;
        this.target = roomDatabase;
    }
}
