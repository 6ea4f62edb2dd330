package j$.time.temporal;

import j$.time.c;

/**
 * A field or unit the date or time does not support (java.time's UnsupportedTemporalTypeException).
 */
public class s extends c {

    public s(String message) {
        super(message);
    }
}
