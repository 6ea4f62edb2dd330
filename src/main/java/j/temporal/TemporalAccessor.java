package j$.time.temporal;

import java.util.Objects;

/**
 * Read access to the fields of a date or time (java.time's TemporalAccessor).
 */
public interface TemporalAccessor {

    /** Whether the field can be read. */
    boolean i(p field);

    /** The field's value as an int. */
    int g(p field);

    /** The field's value as a long. */
    long j(p field);

    /** Answers the query about this object. */
    Object d(j$.time.format.a query);

    /** The field's valid values: a supported ChronoField's own range, else the field's range here. */
    default ValueRange l(p field) {
        if (field instanceof a) {
            if (i(field)) {
                return ((a) field).b;
            }
            throw new s("Unsupported field: " + field);
        }
        Objects.requireNonNull(field, "field");
        return field.rangeRefinedBy(this);
    }
}
