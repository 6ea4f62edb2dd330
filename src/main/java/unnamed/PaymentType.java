package unnamed;

/** A group of payment systems (/v3/fund/payment-systems "types"): id, Russian and English names, display order. */
public final class PaymentType {
    public final long id;
    public final String nameRu;
    public final String nameEn;
    public final long displayOrder;

    public PaymentType(long id, String nameRu, String nameEn, long displayOrder) {
        this.id = id;
        this.nameRu = nameRu;
        this.nameEn = nameEn;
        this.displayOrder = displayOrder;
    }
}
