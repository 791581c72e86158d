/*
 * Combines two single-call adapters. Kind 0 treats its input as a SupportSQLiteDatabase and
 * returns its attached databases. Any other kind treats the input as a SupportSQLiteStatement and
 * returns its single long result, boxed.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DbAttachedFunction implements Function {
    public static final DbAttachedFunction FIRST = new DbAttachedFunction(0);
    public static final DbAttachedFunction SECOND = new DbAttachedFunction(1);
    public final int kind;

    public DbAttachedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must fit the kind; the wrong type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return ((SupportSQLiteDatabase) obj).getAttachedDbs();
            default:
                return Long.valueOf(((SupportSQLiteStatement) obj).simpleQueryForLong());
        }
    }
}
