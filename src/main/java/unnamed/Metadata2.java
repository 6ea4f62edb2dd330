package unnamed;

/**
 * A payment system a top-up can go through (/v3/fund/payment-systems "systems", only the shown and
 * accepted ones): id, name, currency, conversion fee in percent, the least and most one payment may
 * be in that currency, the system's account (a wallet for crypto), the fixed amounts offered
 * (comma-separated, empty for any amount), the networks a coin payment goes over (comma-separated, empty
 * for none), its type and display order.
 */
public final class Metadata2 {
    public final long psId;
    public final String name;
    public final String currency;
    public final double convertPercent;
    public final double minPayAmount;
    public final double maxPayAmount;
    public final String account;
    public final String payAmounts;
    public final String networks;
    public final long typeId;
    public final long displayOrder;

    public Metadata2(long psId, String name, String currency, double convertPercent, double minPayAmount,
                     double maxPayAmount, String account, String payAmounts, String networks, long typeId, long displayOrder) {
        this.psId = psId;
        this.name = name;
        this.currency = currency;
        this.convertPercent = convertPercent;
        this.minPayAmount = minPayAmount;
        this.maxPayAmount = maxPayAmount;
        this.account = account;
        this.payAmounts = payAmounts;
        this.networks = networks;
        this.typeId = typeId;
        this.displayOrder = displayOrder;
    }
}
