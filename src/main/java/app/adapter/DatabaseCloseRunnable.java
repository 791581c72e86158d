/*
 * Packs a QueryInterceptorDatabase and a kind into a Runnable. Whatever thread later runs it calls
 * one of two static methods of that class with the database.
 */
package app.adapter;

import androidx.room.QueryInterceptorDatabase;

public final class DatabaseCloseRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;

    public DatabaseCloseRunnable(QueryInterceptorDatabase queryInterceptorDatabase, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.d(this.database);
                return;
            // Every kind other than 0 takes this path.
            default:
                QueryInterceptorDatabase.b(this.database);
                return;
        }
    }
}
