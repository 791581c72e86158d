/*
 * Captures one int and a kind. On apply it passes that int, with the SupportSQLiteDatabase it
 * receives, to one of three static helpers chosen by the kind.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoClosingDbIntFunction implements Function {
    public final int kind;
    public final int value;

    public AutoClosingDbIntFunction(int value, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.value = value;
        } else {
            this.value = value;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 0 and 1 each have their own helper. Any other kind, including a negative one,
        // falls to the default helper.
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.S(this.value, (SupportSQLiteDatabase) obj);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.U(this.value, (SupportSQLiteDatabase) obj);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.D(this.value, (SupportSQLiteDatabase) obj);
        }
    }
}
