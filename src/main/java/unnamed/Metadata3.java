package unnamed;

import java.util.List;

/** The reply of /v3/fund/payment-systems: the payment types (PaymentType) and the usable systems (Metadata2). */
public final class Metadata3 {
    public final List types;
    public final List systems;

    public Metadata3(List types, List systems) {
        this.types = types;
        this.systems = systems;
    }
}
