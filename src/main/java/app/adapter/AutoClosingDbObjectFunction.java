/*
 * Adapts a database call that takes no argument of its own to Function. Apply casts its input to
 * SupportSQLiteDatabase and hands it to one of two static helpers, picked by kind.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoClosingDbObjectFunction implements Function {
    /**
     * Shared instances for kinds 0 and 1. An instance holds only its kind, so one per kind is
     * enough.
     */
    public static final AutoClosingDbObjectFunction FIRST = new AutoClosingDbObjectFunction(0);
    public static final AutoClosingDbObjectFunction SECOND = new AutoClosingDbObjectFunction(1);
    public final int kind;

    public AutoClosingDbObjectFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.T((SupportSQLiteDatabase) obj);
            // Every kind other than 0 reaches this helper.
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.P((SupportSQLiteDatabase) obj);
        }
    }
}
