package unnamed;

public abstract class AbstractStatement implements Statement {
    public final MaintenanceDao connection;
    public boolean closed;
    public final String sql;

    public AbstractStatement(MaintenanceDao maintenanceDao, String str) {
        this.connection = maintenanceDao;
        this.sql = str;
    }

    /**
     * throw null raises NullPointerException should Event.fail return.
     */
    public final void checkNotClosed() {
        if (this.closed) {
            Event.fail(21, "statement is closed");
            throw null;
        }
    }

    /**
     * Only checks the state; this class never sets closed.
     */
    @Override // unnamed.Statement
    public void close() {
        checkNotClosed();
    }

    @Override // unnamed.Statement
    public void reset() {
        checkNotClosed();
    }
}
