/*
 * Gives PooledConnection subclasses empty statement-listener methods, so they only need the
 * connection and connection-listener methods.
 */
package unnamed;

import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

public abstract class AbstractPooledConnection implements PooledConnection {

    @Override
    public void addStatementEventListener(StatementEventListener listener) {
    }

    @Override
    public void removeStatementEventListener(StatementEventListener listener) {
    }

}
