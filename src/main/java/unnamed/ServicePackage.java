package unnamed;

/** A service package the subscription screen offers (/v3/packages "pkgs"): id, name, monthly price in USD. */
public final class ServicePackage {
    public final long id;
    public final String name;
    public final double price;

    public ServicePackage(long id, String name, double price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    @Override
    public String toString() {
        return "ServicePackage(id=" + id + ", name=" + name + ", price=" + price + ")";
    }
}
