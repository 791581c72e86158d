/*
 * Defers a call that takes a database, a query string and a list of bind arguments. Run hands all
 * three, exactly as captured, to one of two static methods chosen by kind.
 */
package app.adapter;

import androidx.room.QueryInterceptorDatabase;

import java.util.List;

public final class DatabaseListRunnable implements Runnable {
    public final int kind;
    public final List bindArgs;
    public final QueryInterceptorDatabase database;
    public final String query;

    /**
     * The list is stored by reference, not copied. Changes made to it before run executes are seen
     * by the call.
     */
    public DatabaseListRunnable(QueryInterceptorDatabase queryInterceptorDatabase, String query, List list, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
        this.query = query;
        this.bindArgs = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.D(this.database, this.query, this.bindArgs);
                return;
            // Every kind other than 0 takes this path.
            default:
                QueryInterceptorDatabase.h(this.database, this.query, this.bindArgs);
                return;
        }
    }
}
