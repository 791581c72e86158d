/*
 * Holds a QueryInterceptorStatement and a kind as a Runnable. Run forwards the statement to one of
 * two static methods of that class, picked by the kind.
 */
package app.adapter;

import androidx.room.QueryInterceptorStatement;

public final class StatementActionRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorStatement statement;

    public StatementActionRunnable(QueryInterceptorStatement queryInterceptorStatement, int kind) {
        this.kind = kind;
        this.statement = queryInterceptorStatement;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorStatement.d(this.statement);
                return;
            // Every kind other than 0 takes this path.
            default:
                QueryInterceptorStatement.s(this.statement);
                return;
        }
    }
}
