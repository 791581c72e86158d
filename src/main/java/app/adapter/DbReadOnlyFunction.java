/*
 * Kind 0 reports whether a SupportSQLiteDatabase is read-only, as a boxed Boolean. Any other kind
 * runs a SupportSQLiteStatement and returns its single string result.
 */
package app.adapter;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DbReadOnlyFunction implements Function {
    public static final DbReadOnlyFunction FIRST = new DbReadOnlyFunction(0);
    public static final DbReadOnlyFunction SECOND = new DbReadOnlyFunction(1);
    public final int kind;

    public DbReadOnlyFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // A mismatch between kind and input type surfaces as ClassCastException here.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isReadOnly());
            default:
                return ((SupportSQLiteStatement) obj).simpleQueryForString();
        }
    }
}
