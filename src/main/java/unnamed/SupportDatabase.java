package unnamed;

import java.io.Closeable;

/**
 * Callers own the instance and must close it when done.
 */
public interface SupportDatabase extends Closeable {
    MaintenanceDao getHelper();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
