/*
 * Holds a QueryInterceptorDatabase and a kind as a Runnable. Run forwards the database to one of
 * two static methods of that class, chosen by the kind.
 */
package app.adapter;

import androidx.room.QueryInterceptorDatabase;

public final class DatabaseLifecycleRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;

    public DatabaseLifecycleRunnable(QueryInterceptorDatabase queryInterceptorDatabase, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.P(this.database);
                return;
            // Every kind other than 0 takes this path.
            default:
                QueryInterceptorDatabase.a(this.database);
                return;
        }
    }
}
