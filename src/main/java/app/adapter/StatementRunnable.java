/*
 * Wraps a QueryInterceptorStatement and a kind in a Runnable. Run forwards the statement to one of
 * two static methods of that class, chosen by the kind.
 */
package app.adapter;

import androidx.room.QueryInterceptorStatement;

public final class StatementRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorStatement statement;

    public StatementRunnable(QueryInterceptorStatement queryInterceptorStatement, int kind) {
        this.kind = kind;
        this.statement = queryInterceptorStatement;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorStatement.a(this.statement);
                return;
            // Every kind other than 0 takes this path.
            default:
                QueryInterceptorStatement.h(this.statement);
                return;
        }
    }
}
