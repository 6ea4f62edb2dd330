package j$.time;

/**
 * Error in computing or reading a date or time (java.time's DateTimeException).
 */
public class c extends java.time.DateTimeException {

    public c(String message) {
        super(message);
    }

    public c(String message, Throwable cause) {
        super(message, cause);
    }
}
