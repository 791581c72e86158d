/*
 * Defers a call that takes a database, a query and a program object. All three are captured at
 * construction and passed unchanged to one of two static methods of the database class, chosen by
 * kind.
 */
package app.adapter;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class QueryProgramRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final QueryInterceptorProgram program;
    public final SupportSQLiteQuery query;

    /**
     * Nothing is checked here. Null values are stored as given and reach the static method only
     * when run executes.
     */
    public QueryProgramRunnable(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
        this.query = supportSQLiteQuery;
        this.program = queryInterceptorProgram;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.K(this.database, this.query, this.program);
                return;
            // Every kind other than 0 takes this path.
            default:
                QueryInterceptorDatabase.x(this.database, this.query, this.program);
                return;
        }
    }
}
