/*
 * Kind 0 returns a SupportSQLiteDatabase's version as a boxed Integer. Any other kind passes its
 * input, cast to SupportSQLiteStatement, to a static helper of the statement wrapper and returns
 * whatever that helper yields.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DbVersionFunction implements Function {
    public static final DbVersionFunction FIRST = new DbVersionFunction(0);
    public static final DbVersionFunction SECOND = new DbVersionFunction(1);
    public final int kind;

    public DbVersionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // The shared instances cover both kinds. The cast in each branch throws if the input does
        // not match.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((SupportSQLiteDatabase) obj).getVersion());
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.a((SupportSQLiteStatement) obj);
        }
    }
}
