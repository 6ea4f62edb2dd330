package unnamed;

import java.util.Comparator;

/**
 * The comparators of the app's sorted lists, chosen by kind. Kind 7 orders service packages
 * (ServicePackage) by price, cheapest first (which field the build sorted on is not recovered;
 * price is the assumption here).
 */
public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 7:
                return Double.compare(((ServicePackage) a).price, ((ServicePackage) b).price);
            default:
                throw new IllegalStateException("IndexedComparator kind " + kind + " is not in this build");
        }
    }
}
