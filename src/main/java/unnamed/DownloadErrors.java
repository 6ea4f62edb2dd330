package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/** Turns an exception thrown by a call into a DownloadError. */
public final class DownloadErrors {

    private DownloadErrors() {
    }

    /**
     * Timeouts and other I/O failures are transport errors that a retry may cure; an
     * HttpException keeps its error; anything else is "unknown" and not retried.
     */
    public static DownloadError toDownloadError(Throwable t) {
        if (t instanceof HttpException) {
            return ((HttpException) t).error;
        }
        String detail = t.getMessage() != null ? t.getMessage() : t.getClass().getName();
        if (t instanceof SocketTimeoutException || (t instanceof InterruptedIOException && "timeout".equals(t.getMessage()))) {
            return new DownloadError("timeout", detail, 0, true);
        }
        if (t instanceof IOException) {
            return new DownloadError("network", detail, 0, true);
        }
        return new DownloadError("unknown", detail, 0, false);
    }
}
