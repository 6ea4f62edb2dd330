package unnamed;

import java.util.List;

/**
 * One of the user's sales (bought package periods) as /v3/sales lists them: the sale and package
 * ids, the package name, the period's dates (as the server writes them), its status, price, length
 * and days left, the chosen options, the auto-renew flag (0 or 1) and whether auto-renew may be
 * turned on.
 */
public final class SaleInfo {
    public final long saleId;
    public final long packageId;
    public final String packageName;
    public final String fromDate;
    public final String toDate;
    public final String status;
    public final String salePrice;
    public final int saleLen;
    public final int saleLeft;
    public final List<String> options;
    public final int autoRenew;
    public final boolean autoRenewEligible;

    public SaleInfo(long saleId, long packageId, String packageName, String fromDate, String toDate, String status,
            String salePrice, int saleLen, int saleLeft, List<String> options, int autoRenew, boolean autoRenewEligible) {
        this.saleId = saleId;
        this.packageId = packageId;
        this.packageName = packageName;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.status = status;
        this.salePrice = salePrice;
        this.saleLen = saleLen;
        this.saleLeft = saleLeft;
        this.options = options;
        this.autoRenew = autoRenew;
        this.autoRenewEligible = autoRenewEligible;
    }

    @Override
    public String toString() {
        return "SaleInfo(saleId=" + saleId + ", packageId=" + packageId + ", packageName=" + packageName
                + ", fromDate=" + fromDate + ", toDate=" + toDate + ", status=" + status + ")";
    }
}
