package unnamed;

/** A timeout started by its owner; the owner keeps its current one. */
public class Timeout {
    public final Owner owner;

    public Timeout(Owner owner) {
        this.owner = owner;
    }
}
