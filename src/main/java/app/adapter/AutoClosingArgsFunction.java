/*
 * Wraps a deferred database call as a Function, so code that only has the SupportSQLiteDatabase
 * later passed to apply can still run it. The constructor used fixes the kind, which static helper
 * apply forwards to, and which captured values go with the database.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoClosingArgsFunction implements Function {
    public final Object callback;
    public final int kind;
    public final Object target;

    /**
     * Kind 0 keeps the SQL text in target and the bind arguments in callback, and passes both to
     * the helper unchanged.
     */
    public AutoClosingArgsFunction(String query, Object[] bindArgs) {
        this.kind = 0;
        this.target = query;
        this.callback = bindArgs;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.a((String) this.target, (Object[]) this.callback, (SupportSQLiteDatabase) obj);
            // Only the second constructor produces a kind other than 0, so this branch serves kind
            // 1.
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.b((AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement) this.target, (Function) this.callback, (SupportSQLiteDatabase) obj);
        }
    }

    /**
     * Kind 1 keeps a statement wrapper in target and a Function in callback. Apply casts both
     * back, so the kind must match what was stored.
     */
    public AutoClosingArgsFunction(AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement autoClosingSupportSqliteStatement, Function function) {
        this.kind = 1;
        this.target = autoClosingSupportSqliteStatement;
        this.callback = function;
    }
}
