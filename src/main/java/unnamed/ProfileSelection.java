package unnamed;

/** A sort profile chosen in the profile list: its id (as the backend names it) and the name shown. */
public class ProfileSelection {
    public final String id;
    public final String name;

    public ProfileSelection(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
