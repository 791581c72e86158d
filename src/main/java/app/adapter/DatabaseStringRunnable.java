/*
 * Defers a call that takes a database and a query string. Both are captured at construction, and
 * run passes them to one of two static methods chosen by kind.
 */
package app.adapter;

import androidx.room.QueryInterceptorDatabase;

public final class DatabaseStringRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final String query;

    public DatabaseStringRunnable(QueryInterceptorDatabase queryInterceptorDatabase, String query, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
        this.query = query;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.B(this.database, this.query);
                return;
            // Every kind other than 0, not only 1, takes this path.
            default:
                QueryInterceptorDatabase.t(this.database, this.query);
                return;
        }
    }
}
