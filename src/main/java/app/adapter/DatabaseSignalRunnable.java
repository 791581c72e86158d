/*
 * Holds a QueryInterceptorDatabase and a kind as a Runnable. Run forwards the database to one of
 * two static methods, picked by the kind.
 */
package app.adapter;

import androidx.room.QueryInterceptorDatabase;

public final class DatabaseSignalRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;

    public DatabaseSignalRunnable(QueryInterceptorDatabase queryInterceptorDatabase, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.S(this.database);
                return;
            // Every kind other than 0 takes this path.
            default:
                QueryInterceptorDatabase.s(this.database);
                return;
        }
    }
}
