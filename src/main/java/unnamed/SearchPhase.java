package unnamed;

/**
 * The phases of the first-run onboarding panel, in the order it runs through them: the language,
 * the sort profile and the server steps, then loading the channels, loading the guide, and the
 * phase shown when the account has no package. The panel picks its content by ordinal.
 */
public enum SearchPhase {
    Language,
    Sort,
    Server,
    Loading,
    EpgLoading,
    NoPackage
}
