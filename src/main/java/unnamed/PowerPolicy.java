/*
 * Three policies, whose ordinal values follow the declared order.
 */
package unnamed;

public enum PowerPolicy {
    IGNORE,
    RESPECT_PERFORMANCE,
    RESPECT_ALL
}
