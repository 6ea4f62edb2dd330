package unnamed;

/** A section title among the search results (select does nothing). */
public class HeaderItem extends SearchItem {
    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }
}
