/*
 * Kind 0 returns whether a SupportSQLiteDatabase is in a transaction, as a boxed Boolean. Any
 * other kind executes a SupportSQLiteStatement as an insert and returns the boxed long it yields.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DbTransactionFunction implements Function {
    public static final DbTransactionFunction FIRST = new DbTransactionFunction(0);
    public static final DbTransactionFunction SECOND = new DbTransactionFunction(1);
    public final int kind;

    public DbTransactionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // Both kinds share one apply, so the input type is set only by which instance the caller
        // picked.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).inTransaction());
            default:
                return Long.valueOf(((SupportSQLiteStatement) obj).executeInsert());
        }
    }
}
