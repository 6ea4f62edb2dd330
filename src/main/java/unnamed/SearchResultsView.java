package unnamed;

/** A results list the guide panel keeps a reference to (suggestions, results, recent); it calls none yet. */
public interface SearchResultsView {
}
