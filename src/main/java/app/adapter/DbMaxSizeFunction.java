/*
 * Kind 0 reads a SupportSQLiteDatabase's maximum size as a boxed Long. Any other kind executes a
 * SupportSQLiteStatement as an update or delete and returns the affected row count as a boxed
 * Integer.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DbMaxSizeFunction implements Function {
    public static final DbMaxSizeFunction FIRST = new DbMaxSizeFunction(0);
    public static final DbMaxSizeFunction SECOND = new DbMaxSizeFunction(1);
    public final int kind;

    public DbMaxSizeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // The caller must pass a database for kind 0 and a statement otherwise, or the cast fails.
        switch (this.kind) {
            case 0:
                return Long.valueOf(((SupportSQLiteDatabase) obj).getMaximumSize());
            default:
                return Integer.valueOf(((SupportSQLiteStatement) obj).executeUpdateDelete());
        }
    }
}
