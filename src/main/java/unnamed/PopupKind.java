package unnamed;

/** What the update popup's action button does: install the downloaded update, or retry the download. */
public enum PopupKind {
    INSTALL,
    RETRY
}
