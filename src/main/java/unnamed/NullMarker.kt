package unnamed

/** Sent in place of null where a channel's receiver must tell "no value" from a value. */
val NULL_MARKER: Any = Any()
