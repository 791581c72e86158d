/*
 * Binds a long to a deferred database call. Apply passes the stored value and the
 * SupportSQLiteDatabase it receives to one of two static helpers chosen by kind.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoClosingLongFunction implements Function {
    public final int kind;
    public final long value;

    public AutoClosingLongFunction(long value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.B(this.value, (SupportSQLiteDatabase) obj);
            // Any kind other than 0, not only 1, selects this helper.
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.t(this.value, (SupportSQLiteDatabase) obj);
        }
    }
}
