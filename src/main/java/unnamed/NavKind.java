package unnamed;

/** What a navigation target points at: a channel (its programme guide), or nothing. */
public enum NavKind {
    None,
    Channels
}
